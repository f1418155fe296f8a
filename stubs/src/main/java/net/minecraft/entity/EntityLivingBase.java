// Stand-in for Minecraft 1.8.9's EntityLivingBase: a living entity with head yaw and movement intent.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    /** Head yaw and its previous value; strafe and forward movement; jumping. */
    public float field_70759_as, field_70758_at, field_70702_br, field_70701_bs;
    public boolean jumping;

    public EntityLivingBase(World world) {
        super(world);
    }

    public void func_70637_d(boolean jumping) {
        this.jumping = jumping;
    }
}
