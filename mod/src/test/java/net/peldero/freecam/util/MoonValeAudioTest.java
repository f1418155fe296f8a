/*
 * Runs MoonValeAudio against a real OpenAL context. While the listener is muted, listener and
 * source gains read 0 and the requested source gain is kept aside. Unmuting sets the listener back
 * to 1 and each source back to its kept gain.
 */
package net.peldero.freecam.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.peldero.freecam.OpenAl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

class MoonValeAudioTest {
    /**
     * Opened once for the class, so the listener's mute state carries from one test into the next.
     */
    @BeforeAll
    static void openAl() {
        OpenAl.open();
    }

    @Test
    void muteSavesAndSilencesUnmuteRestoresSourceAndListener() {
        int source = AL10.alGenSources();
        MoonValeAudio.onListenerUpdate(true);
        // After muting, a 0.6 gain passed with true reaches OpenAL as 0, and 0.6 comes back on
        // unmute.
        MoonValeAudio.setSourceFloat(source, AL10.AL_GAIN, 0.6F, true);
        assertEquals(0F, AL10.alGetListenerf(AL10.AL_GAIN));
        assertEquals(0F, AL10.alGetSourcef(source, AL10.AL_GAIN));

        MoonValeAudio.onListenerUpdate(false);
        assertEquals(1F, AL10.alGetListenerf(AL10.AL_GAIN));
        assertEquals(0.6F, AL10.alGetSourcef(source, AL10.AL_GAIN), 1e-6);
        AL10.alDeleteSources(source);
    }

    @Test
    void gainSetWhileUnmutedReplacesTheSavedOne() {
        int source = AL10.alGenSources();
        MoonValeAudio.setSourceFloat(source, AL10.AL_GAIN, 0.4F, true);
        // 0.8 passed with false after 0.4 with true sets 0.8 at once, and the later unmute keeps
        // 0.8, so the kept 0.4 has been replaced.
        MoonValeAudio.setSourceFloat(source, AL10.AL_GAIN, 0.8F, false);
        assertEquals(0.8F, AL10.alGetSourcef(source, AL10.AL_GAIN), 1e-6);

        MoonValeAudio.onListenerUpdate(false);
        assertEquals(0.8F, AL10.alGetSourcef(source, AL10.AL_GAIN), 1e-6);
        AL10.alDeleteSources(source);
    }
}
