// Stand-in for Minecraft's EntityRenderState: what a frame draws of one entity.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public Vec3 position;
}
