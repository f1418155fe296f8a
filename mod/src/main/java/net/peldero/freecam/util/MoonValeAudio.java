/*
 * Mutes OpenAL output: listener gain drops to 0, and any source gain set while muted is stored and
 * replaced by 0. The first unmuted listener update afterwards restores listener gain to 1 and each
 * stored source gain, then empties the store.
 */
package net.peldero.freecam.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.lwjgl.openal.AL11;

public final class MoonValeAudio {

    private static final Map<Integer, Float> SAVED_SOURCE_GAIN = new ConcurrentHashMap<>();
    /**
     * Set by either muting path, so the restore runs only once after a mute.
     */
    private static volatile boolean muted;

    private MoonValeAudio() {}

    public static void onListenerUpdate(boolean mute) {
        if (mute) {
            AL11.alListenerf(AL11.AL_GAIN, 0f);
            muted = true;
            return;
        }
        if (muted) {
            muted = false;
            AL11.alListenerf(AL11.AL_GAIN, 1f);
            for (var entry : SAVED_SOURCE_GAIN.entrySet()) {
                AL11.alSourcef(entry.getKey(), AL11.AL_GAIN, entry.getValue());
            }
            SAVED_SOURCE_GAIN.clear();
            // Reads, and so clears, the OpenAL error flag left by the restore calls.
            AL11.alGetError();
        }
    }

    public static void setSourceFloat(int sourceId, int param, float value, boolean mute) {
        if (param == AL11.AL_GAIN) {
            if (mute) {
                SAVED_SOURCE_GAIN.put(sourceId, value);
                muted = true;
                AL11.alSourcef(sourceId, param, 0f);
                return;
            }
            // An unmuted gain write drops any stored value, so a later restore cannot overwrite
            // it.
            SAVED_SOURCE_GAIN.remove(sourceId);
        }
        AL11.alSourcef(sourceId, param, value);
    }
}
