// Stand-in for Minecraft 1.8.9's AxisAlignedBB: an axis-aligned box (field_72338_b is its bottom, min Y).
package net.minecraft.util;

public class AxisAlignedBB {
    public final double minX, field_72338_b, minZ, maxX, maxY, maxZ;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        field_72338_b = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    /** Grows the box by the amounts on both sides. */
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(minX - x, field_72338_b - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    /** Grows the box on the side each component of the motion points to. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        return new AxisAlignedBB(minX + Math.min(0, x), field_72338_b + Math.min(0, y), minZ + Math.min(0, z),
                maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }

    public boolean intersects(AxisAlignedBB o) {
        return minX < o.maxX && maxX > o.minX && field_72338_b < o.maxY && maxY > o.field_72338_b && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** Strictly inside the box. */
    public boolean func_72318_a(Vec3 v) {
        return v.field_72450_a > minX && v.field_72450_a < maxX && v.field_72448_b > field_72338_b && v.field_72448_b < maxY
                && v.field_72449_c > minZ && v.field_72449_c < maxZ;
    }

    /** Where the segment from a to b first meets the box (a when it starts inside), or null. */
    public MovingObjectPosition func_72327_a(Vec3 a, Vec3 b) {
        double[] from = {a.field_72450_a, a.field_72448_b, a.field_72449_c}, min = {minX, field_72338_b, minZ}, max = {maxX, maxY, maxZ};
        double[] d = {b.field_72450_a - from[0], b.field_72448_b - from[1], b.field_72449_c - from[2]};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            double t1 = (min[i] - from[i]) / d[i], t2 = (max[i] - from[i]) / d[i];
            if (d[i] == 0 && (from[i] < min[i] || from[i] > max[i])) return null;
            if (d[i] == 0) continue;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter > exit ? null : new MovingObjectPosition(a.func_72441_c(d[0] * enter, d[1] * enter, d[2] * enter));
    }
}
