package net.peldero.freecam;

import net.peldero.freecam.util.FreeCamera;

import org.jetbrains.annotations.Nullable;

/**
 * What a loader adds to Freecam. Implementations are found with ServiceLoader; on a loader without
 * one, Freecam runs without it.
 */
public interface ModPlatform {

    boolean isModLoaded(String modId);

    /**
     * Called each tick while the camera is on, and once with null when it turns off.
     */
    void syncSpectatorHead(@Nullable FreeCamera camera);
}
