package net.peldero.freecam.config.gui;

import net.minecraft.client.gui.screens.Screen;

/**
 * Gives the mods list its Freecam config screen: the fallback message screen.
 */
public final class ConfigScreenProvider {

    private static final ConfigScreenProvider PROVIDER = new ConfigScreenProvider();

    private ConfigScreenProvider() {
    }

    public static ConfigScreenProvider provider() {
        return PROVIDER;
    }

    public Screen getConfigScreen(final Screen parent) {
        return new FallbackConfigScreen(parent);
    }
}
