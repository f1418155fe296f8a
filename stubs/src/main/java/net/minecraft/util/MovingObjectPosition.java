// Stand-in for Minecraft 1.8.9's MovingObjectPosition: what a ray hit (a block or an entity) and where.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public enum MovingObjectType {BLOCK, ENTITY}

    public MovingObjectType field_72313_a = MovingObjectType.BLOCK;
    public final Vec3 field_72307_f;
    public Entity entityHit;

    public MovingObjectPosition(Vec3 hitVec) {
        this.field_72307_f = hitVec;
    }

    public MovingObjectPosition(Entity entity, Vec3 hitVec) {
        this(hitVec);
        this.field_72313_a = MovingObjectType.ENTITY;
        this.entityHit = entity;
    }
}
