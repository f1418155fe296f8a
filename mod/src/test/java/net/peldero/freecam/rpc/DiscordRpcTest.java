package net.peldero.freecam.rpc;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.discord.StandInDiscord;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscordRpcTest {
    private static final Minecraft MC = Minecraft.getInstance();

    @TempDir
    Path dir;

    @BeforeEach
    void socketDir() {
        System.setProperty("freecam.discord.dir", dir.toString());
    }

    @AfterEach
    void disable() {
        DiscordRpc.setEnabled(false);
        DiscordRpc.update(MC);
        System.clearProperty("freecam.discord.dir");
    }

    @Test
    void presenceShowsTheCameraOnlyOnChangeAndIsClearedWhenDisabled() throws Exception {
        try (StandInDiscord discord = new StandInDiscord(dir)) {
            List<String> frames = discord.received;
            DiscordRpc.setEnabled(true);
            DiscordRpc.update(MC);
            assertTrue(frames.get(0).startsWith("0 {\"v\":1,\"client_id\":"), frames.get(0));
            assertTrue(frames.get(1).matches("1 \\{\"cmd\":\"SET_ACTIVITY\".*\"Free camera off\".*"), frames.get(1));

            DiscordRpc.update(MC);
            assertEquals(2, frames.size());

            DiscordRpc.setEnabled(false);
            DiscordRpc.update(MC);
            assertEquals(3, frames.size());
            assertTrue(frames.get(2).contains("\"activity\":null"), frames.get(2));
        }
    }

    @Test
    void noDiscordRunningIsNoError() {
        DiscordRpc.setEnabled(true);
        assertDoesNotThrow(() -> DiscordRpc.update(MC));
    }
}
