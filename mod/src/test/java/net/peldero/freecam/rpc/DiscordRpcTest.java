/*
 * Checks Discord rich presence against a StandInDiscord socket in a temporary folder, which the
 * test points the mod at through the freecam.discord.dir property. The first tick must send a
 * handshake (opcode 0) and then a SET_ACTIVITY frame (opcode 1) saying the free camera is off. A
 * tick with no change sends nothing, toggling the camera sends a new activity, and turning the
 * option off sends a null activity.
 */
package net.peldero.freecam.rpc;

import static com.mojang.blaze3d.platform.InputConstants.KEY_F4;
import static net.peldero.freecam.FabricClientFixture.MC;
import static net.peldero.freecam.FabricClientFixture.click;
import static net.peldero.freecam.FabricClientFixture.config;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.discord.StandInDiscord;

import net.peldero.freecam.FabricClientFixture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscordRpcTest {
    @TempDir
    Path dir;

    @BeforeEach
    void socketDir() {
        FabricClientFixture.start();
        // Off for a tick first, so that turning it on connects at once.
        config().discordRpc = false;
        MC.tick();
        config().discordRpc = true;
        // Set after the off-and-on toggle, so the first tick inside a test is the one that
        // connects to dir.
        System.setProperty("freecam.discord.dir", dir.toString());
    }

    @AfterEach
    void disable() {
        FabricClientFixture.start();
        // Cleared after the restart so that later tests do not connect to this test's temporary
        // folder.
        System.clearProperty("freecam.discord.dir");
    }

    @Test
    void presenceShowsTheCameraOnlyOnChangeAndIsClearedWhenDisabled() throws Exception {
        try (StandInDiscord discord = new StandInDiscord(dir)) {
            List<String> frames = discord.received;
            MC.tick();
            assertTrue(frames.get(0).startsWith("0 {\"v\":1,\"client_id\":"), frames.get(0));
            assertTrue(frames.get(1).matches("1 \\{\"cmd\":\"SET_ACTIVITY\".*\"Free camera off\".*"), frames.get(1));

            MC.tick();
            // Still two frames after a tick with nothing changed, so presence is sent only when
            // the camera state changes.
            assertEquals(2, frames.size());

            click(KEY_F4);
            assertTrue(frames.get(2).contains("\"Free camera on\""), frames.get(2));

            config().discordRpc = false;
            MC.tick();
            // Turning the option off adds exactly one frame, index 3, and its activity is null,
            // which clears the presence.
            assertEquals(4, frames.size());
            assertTrue(frames.get(3).contains("\"activity\":null"), frames.get(3));
        }
    }

    @Test
    void noDiscordRunningIsNoError() {
        // Nothing listens in dir here, so the connect attempt on this tick has to fail without
        // throwing.
        assertDoesNotThrow(() -> MC.tick());
    }
}
