/*
 * Picks the real player as the listener while freecam is enabled or a FreeCamera is the camera
 * entity; otherwise, or with no player, it returns null.
 */
package net.peldero.freecam.util;

import net.minecraft.world.entity.Entity;
import net.peldero.freecam.Freecam;

public final class MoonValeVoice {
    private MoonValeVoice() {
    }

    public static Entity playerListener() {
        if (Freecam.MC.player == null) return null;
        return Freecam.isEnabled() || Freecam.MC.getCameraEntity() instanceof FreeCamera
                ? Freecam.MC.player
                : null;
    }
}
