// Stand-in for Minecraft 1.8.9's Entity: a thing in a world with position, rotation, motion and a box.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    /** Position; position at the start of the tick; last tick position (render interpolation). */
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    /** Yaw, pitch and their values at the start of the tick. */
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    /** On the ground; passes through blocks. */
    public boolean field_70122_E, field_70145_X;
    public float width = 0.6F, height = 1.8F;
    private AxisAlignedBB box;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70107_b(0, 0, 0);
    }

    /** Sets the position and puts the box around it. */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        box = new AxisAlignedBB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public AxisAlignedBB func_174813_aQ() {
        return box;
    }

    public float func_70047_e() {
        return height * 0.85F;
    }

    /** The eye position between the previous and the current position. */
    public Vec3 func_174824_e(float partialTicks) {
        return new Vec3(field_70169_q + (field_70165_t - field_70169_q) * partialTicks,
                field_70167_r + (field_70163_u - field_70167_r) * partialTicks + func_70047_e(),
                field_70166_s + (field_70161_v - field_70166_s) * partialTicks);
    }

    /** The unit look vector; yaw 0 looks along +Z, pitch 90 straight down. */
    public Vec3 func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(field_70126_B + (field_70177_z - field_70126_B) * partialTicks);
        double pitch = Math.toRadians(field_70127_C + (field_70125_A - field_70127_C) * partialTicks);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Can be hit by the crosshair. */
    public boolean func_70067_L() {
        return true;
    }

    public float func_70111_Y() {
        return 0.1F;
    }

    /** Takes the other entity's position and angles. */
    public void func_82149_j(Entity other) {
        field_70169_q = field_70142_S = other.field_70165_t;
        field_70167_r = field_70137_T = other.field_70163_u;
        field_70166_s = field_70136_U = other.field_70161_v;
        field_70177_z = field_70126_B = other.field_70177_z;
        field_70125_A = field_70127_C = other.field_70125_A;
        func_70107_b(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }
}
