// Stand-in for Minecraft's GameRenderer: sets up the camera and hands each frame to the world
// render event; nothing is drawn, the level's blocks and what is submitted are recorded.
package net.minecraft.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera mainCamera() {
        return mainCamera;
    }

    /** Renders one frame and returns what was submitted for it. */
    public SubmitNodeStorage render(float partialTick) {
        mainCamera.setup(minecraft.getCameraEntity(), partialTick);
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = mainCamera.position();
        state.cameraRenderState.cameraEntityPartialTicks = partialTick;
        blockRenderer.drawn.clear();
        if (minecraft.level != null) minecraft.level.forEachBlock((pos, block) -> blockRenderer.renderBatched(block, pos, minecraft.level));
        SubmitNodeStorage submitted = new SubmitNodeStorage();
        WorldRenderContext context = new WorldRenderContext(submitted, state);
        WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(listener -> listener.afterEntities(context));
        return submitted;
    }
}
