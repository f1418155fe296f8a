package net.peldero.freecam.config.gui;

import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class FallbackConfigScreen extends GenericMessageScreen {

    private static final Component TITLE = Component.translatable("freecam.config.gui.fallback.title");

    private final Screen parent;

    FallbackConfigScreen(final Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    /**
     * Escape is enabled above, so pressing it reaches this method and restores the parent screen
     * instead of leaving no screen open.
     */
    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }

}
