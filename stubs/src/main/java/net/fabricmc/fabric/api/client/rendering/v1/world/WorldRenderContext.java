// Stand-in for Fabric API's WorldRenderContext: the frame's submit queue and level render state.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public record WorldRenderContext(SubmitNodeCollector commandQueue, LevelRenderState worldState) {
}
