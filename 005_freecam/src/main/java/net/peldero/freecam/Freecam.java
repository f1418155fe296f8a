package net.peldero.freecam;

import java.util.ServiceLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.ClientInput;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.util.FreeCamera;

public final class Freecam {

    public static final Minecraft MC = Minecraft.getInstance();

    /**
     * The loader's extras where one is installed (NeoForge's spectator heads), else null.
     */
    private static final ModPlatform PLATFORM = ServiceLoader.load(ModPlatform.class).findFirst().orElse(null);

    /**
     * Id of the camera entity in the client level; negative, so it never meets a server entity id.
     */
    private static final int CAMERA_ENTITY_ID = -420;

    private static FreeCamera freeCamera;
    private static ClientInput playerInput;
    private static boolean disableNextTick;

    private Freecam() {
    }

    public static void preTick(Minecraft mc) {
        if (disableNextTick) {
            disableNextTick = false;
            if (isEnabled()) onDisable();
        }
        while (ModBindings.KEY_TOGGLE.consumeClick()) {
            if (isEnabled()) onDisable();
            else onEnable();
        }
    }

    public static void postTick(Minecraft mc) {
        if (isEnabled() && PLATFORM != null) PLATFORM.syncSpectatorHead(freeCamera);
    }

    private static void onEnable() {
        if (MC.player == null || MC.level == null) return;
        freeCamera = new FreeCamera(CAMERA_ENTITY_ID);
        freeCamera.copyPosition(MC.player);
        freeCamera.applyPerspective(ModConfig.get().getPerspective(), !ModConfig.get().ignoreAllCollision());
        freeCamera.spawn();
        MC.setCameraEntity(freeCamera);
        // The player gets a blank input, so the movement keys drive only the camera.
        playerInput = MC.player.input;
        MC.player.input = new ClientInput();
    }

    private static void onDisable() {
        freeCamera.despawn();
        freeCamera = null;
        if (MC.player != null) {
            MC.player.input = playerInput;
            MC.setCameraEntity(MC.player);
        }
        playerInput = null;
        if (PLATFORM != null) PLATFORM.syncSpectatorHead(null);
    }

    /**
     * Turns the camera off at the start of the next tick.
     */
    public static void disableNextTick() {
        disableNextTick = true;
    }

    public static boolean isEnabled() {
        return freeCamera != null;
    }

    public static FreeCamera getFreeCamera() {
        return freeCamera;
    }
}
