/*
 * Builds the shared client state that the tests run against. The first start() points the game
 * directory at a new temporary folder and runs the Fabric client initializer. Every start() then
 * turns off any camera left on, releases keys, re-runs config setup, and installs a new level and
 * player as the camera entity. click and hold drive input through KeyMapping and advance the
 * client with MC.tick(). Test classes call start() from a field initializer and again after each
 * test, so each test begins from the same scene.
 */
package net.peldero.freecam;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.config.model.ModConfigDTO;
import net.peldero.freecam.fabric.FreecamFabric;

/** The stand-in client with FreecamFabric loaded once per JVM, as Fabric Loader would. */
public final class FabricClientFixture {
    public static final Minecraft MC = Minecraft.getInstance();
    /**
     * Guards the one-time setup and is never reset, so the initializer runs only once per JVM.
     */
    private static boolean started;

    private FabricClientFixture() {
    }

    /** A fresh level (chunks -2..2 loaded) with the player standing at (0.5, 64, 0.5), camera off. */
    public static LocalPlayer start() {
        if (!started) {
            try {
                MC.gameDirectory = Files.createTempDirectory("freecam").toFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            new FreecamFabric().onInitializeClient();
            started = true;
        }
        // A camera left on by the previous test is switched off by scheduling it and running one
        // tick.
        if (Freecam.isEnabled()) {
            Freecam.disableNextTick();
            MC.tick();
        }
        KeyMapping.releaseAll();
        // Config setup runs again on every call because tests change config fields in place.
        ModConfig.setup();
        ClientLevel level = new ClientLevel();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) level.getChunkSource().load(x, z);
        }
        LocalPlayer player = new LocalPlayer(MC, level, new GameProfile(UUID.randomUUID(), "Player"));
        player.snapTo(0.5, 64, 0.5, 0, 0);
        level.addEntity(player);
        MC.level = level;
        MC.player = player;
        MC.setCameraEntity(player);
        return player;
    }

    public static ModConfigDTO config() {
        return (ModConfigDTO) ModConfig.get();
    }

    /** Presses and releases a key, then runs one tick. */
    public static void click(int key) {
        KeyMapping.set(key, true);
        KeyMapping.set(key, false);
        MC.tick();
    }

    /**
     * The key is down for exactly ticks ticks; with 0 it is pressed and released without any tick.
     */
    public static void hold(int key, int ticks) {
        KeyMapping.set(key, true);
        for (int i = 0; i < ticks; i++) MC.tick();
        KeyMapping.set(key, false);
    }
}
