package net.peldero.freecam.config.gui;

import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class FallbackConfigScreen extends GenericMessageScreen {
    private static final Component TITLE = Component.translatable("moonvalefreecam.config.gui.fallback.title");

    private final Screen parent;

    FallbackConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        // Escape returns to the screen that opened this one rather than closing straight back to
        // the game.
        minecraft.gui.setScreen(parent);
    }
}
