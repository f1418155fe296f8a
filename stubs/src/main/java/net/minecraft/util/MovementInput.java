// Stand-in for Minecraft 1.8.9's MovementInput: the player's movement input (strafe, forward, jump).
package net.minecraft.util;

public class MovementInput {
    public float field_78902_a;
    public float field_78900_b;
    public boolean field_78901_c;
}
