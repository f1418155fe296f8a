/*
 * Opens the default OpenAL device, creates a context on it and makes it current, then creates the
 * AL capabilities LWJGL needs before any AL call; the flag, checked under synchronized, makes
 * later calls return at once.
 */
package net.peldero.freecam;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;

/** Opens one real OpenAL context for the tests (OpenAL Soft's null device, ALSOFT_DRIVERS=null). */
public final class OpenAl {
    private static boolean open;

    private OpenAl() {
    }

    public static synchronized void open() {
        if (open) return;
        long device = ALC10.alcOpenDevice((ByteBuffer) null);
        ALCCapabilities capabilities = ALC.createCapabilities(device);
        long context = ALC10.alcCreateContext(device, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(capabilities);
        open = true;
    }
}
