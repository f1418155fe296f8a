package net.peldero.xcam.util;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.peldero.freecam.Freecam;

/**
 * Funnels client screen, camera and chunk calls through one class so callers don't touch those
 * fields directly.
 */
public final class ClientCompat {
    private ClientCompat() {
    }

    public static Camera mainCamera(Minecraft minecraft) {
        return minecraft.gameRenderer.mainCamera();
    }

    public static Screen currentScreen(Minecraft minecraft) {
        return minecraft.gui.screen();
    }

    public static void setScreen(Minecraft minecraft, Screen screen) {
        minecraft.setScreenAndShow(screen);
    }

    public static void markBlocksDirty(LevelRenderer levelRenderer, int minBlockX, int minBlockY, int minBlockZ,
                                       int maxBlockX, int maxBlockY, int maxBlockZ) {
        // Shifting by 4 turns block coordinates into section coordinates: block 31 is section 1
        // and block -1 is section -1.
        Freecam.MC.levelExtractor.setSectionDirty(minBlockX >> 4, minBlockY >> 4, minBlockZ >> 4);
    }
}
