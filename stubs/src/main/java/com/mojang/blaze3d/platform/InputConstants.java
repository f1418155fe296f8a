// Stand-in for Minecraft's InputConstants: the key codes (GLFW's values) the mods and runs use.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_A = 65;
    public static final int KEY_D = 68;
    public static final int KEY_S = 83;
    public static final int KEY_W = 87;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_F4 = 293;
    public static final int KEY_F6 = 295;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;

    private InputConstants() {
    }
}
