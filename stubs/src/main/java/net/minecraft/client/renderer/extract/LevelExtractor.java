// Stand-in for Minecraft's LevelExtractor: gathers a frame's entities, records sections marked dirty.
package net.minecraft.client.renderer.extract;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;

public class LevelExtractor {
    private final Minecraft minecraft;
    public final List<Long> dirtySections = new ArrayList<>();

    public LevelExtractor(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setSectionDirty(int x, int y, int z) {
        // Only records the packed section position; Minecraft's renderer marks the section so its
        // mesh is rebuilt.
        dirtySections.add(SectionPos.asLong(x, y, z));
    }

    /** All entities but the camera entity and the local player (no culling). */
    public void extractVisibleEntities(Camera camera, Frustum frustum, DeltaTracker deltaTracker, LevelRenderState renderState) {
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity != minecraft.getCameraEntity() && entity != minecraft.player) renderState.entityRenderStates.add(
                    extractEntity(entity, deltaTracker.getGameTimeDeltaPartialTick(!minecraft.level.tickRateManager().isEntityFrozen(entity))));
        }
    }

    protected EntityRenderState extractEntity(Entity entity, float partialTick) {
        return minecraft.getEntityRenderDispatcher().extractEntity(entity, partialTick);
    }
}
