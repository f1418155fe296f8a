// Stand-in for LWJGL 2's Mouse: the real class reads a native display, which these machines lack,
// so it keeps the button state that a runner or test sets.
package org.lwjgl.input;

public class Mouse {
    private static final boolean[] down = new boolean[16];

    public static boolean isButtonDown(int button) {
        return down[button];
    }

    public static void setButtonDown(int button, boolean isDown) {
        down[button] = isDown;
    }
}
