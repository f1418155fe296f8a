// Stand-in for LWJGL 2's Keyboard: the real class reads a native display, which these machines lack,
// so it keeps the key state that a runner or test sets.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_LCONTROL = 29, KEY_W = 17, KEY_A = 30, KEY_S = 31, KEY_D = 32,
            KEY_LSHIFT = 42, KEY_SPACE = 57, KEY_F4 = 62, KEY_F6 = 64;
    private static final boolean[] down = new boolean[256];

    public static boolean isKeyDown(int key) {
        return down[key];
    }

    public static void setKeyDown(int key, boolean isDown) {
        down[key] = isDown;
    }
}
