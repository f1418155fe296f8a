// Stand-in for Minecraft's EntityRenderDispatcher: an entity's render state for a frame.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public EntityRenderState extractEntity(Entity entity, float partialTick) {
        EntityRenderState state = new EntityRenderState();
        state.position = entity.getEyePosition(partialTick).add(0, -entity.getEyeHeight(), 0);
        return state;
    }
}
