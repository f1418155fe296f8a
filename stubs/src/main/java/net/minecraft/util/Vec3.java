// Stand-in for Minecraft 1.8.9's Vec3: an immutable vector of doubles.
package net.minecraft.util;

public class Vec3 {
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public Vec3 func_72441_c(double x, double y, double z) {
        return new Vec3(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public double func_72438_d(Vec3 other) {
        double x = other.field_72450_a - field_72450_a, y = other.field_72448_b - field_72448_b, z = other.field_72449_c - field_72449_c;
        return Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public String toString() {
        // Rounds to three decimals; Minecraft's Vec3 prints each full double.
        return String.format("(%.3f, %.3f, %.3f)", field_72450_a, field_72448_b, field_72449_c);
    }
}
