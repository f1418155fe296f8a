package net.peldero.freecam;

import java.util.ServiceLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.ClientInput;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.util.FreeCamera;
import net.peldero.freecam.util.FreecamPosition;
import net.peldero.xcam.util.FollowCameraOcclusion;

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

    // Follow mode's camera: this far behind the player's eyes and this far above them.
    private static final double FOLLOW_DISTANCE = 28.0D;
    private static final double FOLLOW_HEIGHT = 18.0D;

    private static FreeCamera freeCamera;
    private static ClientInput playerInput;
    private static boolean disableNextTick;
    private static boolean followPlayer;

    private Freecam() {
    }

    public static void preTick(Minecraft mc) {
        if (disableNextTick) {
            disableNextTick = false;
            if (isEnabled()) onDisable();
        }
        while (ModBindings.KEY_TOGGLE.consumeClick()) toggle(false);
        while (ModBindings.KEY_FOLLOW.consumeClick()) toggle(true);
    }

    public static void postTick(Minecraft mc) {
        if (followPlayer && MC.player != null) placeBehindPlayer();
        if (isEnabled() && PLATFORM != null) PLATFORM.syncSpectatorHead(freeCamera);
        FollowCameraOcclusion.tick();
    }

    // A mode's key turns it off when on, else the other mode off and this one on.
    private static void toggle(boolean follow) {
        boolean wasOn = isEnabled() && followPlayer == follow;
        if (isEnabled()) onDisable();
        if (!wasOn) onEnable(follow);
    }

    private static void onEnable(boolean follow) {
        if (MC.player == null || MC.level == null) return;
        freeCamera = new FreeCamera(CAMERA_ENTITY_ID);
        freeCamera.copyPosition(MC.player);
        freeCamera.applyPerspective(ModConfig.get().getPerspective(), !ModConfig.get().ignoreAllCollision());
        freeCamera.spawn();
        MC.setCameraEntity(freeCamera);
        followPlayer = follow;
        // The player gets a blank input, so the movement keys drive only the camera; in follow
        // mode it keeps its own.
        playerInput = MC.player.input;
        if (!follow) MC.player.input = new ClientInput();
    }

    // The camera looks down at the player's eyes from behind and above.
    private static void placeBehindPlayer() {
        FreecamPosition position = new FreecamPosition(MC.player);
        double yaw = Math.toRadians(position.yaw);
        position.x += Math.sin(yaw) * FOLLOW_DISTANCE;
        position.y += FOLLOW_HEIGHT;
        position.z -= Math.cos(yaw) * FOLLOW_DISTANCE;
        position.pitch = (float) Math.toDegrees(Math.atan2(FOLLOW_HEIGHT, FOLLOW_DISTANCE));
        freeCamera.applyPosition(position);
    }

    private static void onDisable() {
        freeCamera.despawn();
        freeCamera = null;
        followPlayer = false;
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

    public static boolean isFollowPlayerEnabled() {
        return followPlayer;
    }

    public static double getFollowCameraDistance() {
        return FOLLOW_DISTANCE;
    }

    public static double getFollowCameraHeight() {
        return FOLLOW_HEIGHT;
    }
}
