// Stand-in for Minecraft's Vec2: x is the sideways (left) and y the forward input.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0, 0);
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float lengthSquared() {
        return x * x + y * y;
    }

    public Vec2 scale(float factor) {
        return new Vec2(x * factor, y * factor);
    }

    public Vec2 normalized() {
        float length = (float) Math.sqrt(lengthSquared());
        return length < 1.0E-4F ? ZERO : scale(1 / length);
    }
}
