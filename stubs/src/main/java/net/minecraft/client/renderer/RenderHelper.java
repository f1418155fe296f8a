// Stand-in for Minecraft 1.8.9's RenderHelper: records whether the standard item lighting is on.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static boolean lighting;

    public static void func_74519_b() {
        lighting = true;
    }

    public static void func_74518_a() {
        lighting = false;
    }
}
