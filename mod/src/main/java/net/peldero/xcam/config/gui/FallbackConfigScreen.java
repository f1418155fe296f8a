/*
 * Shows a message screen with a fixed translatable title. Escape may close it, and closing hands
 * the client back to the screen passed in at construction.
 */
package net.peldero.xcam.config.gui;

import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.peldero.xcam.util.ClientCompat;

final class FallbackConfigScreen extends GenericMessageScreen {
    private static final Component TITLE = Component.translatable("xcam.config.gui.fallback.title");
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
        // Reopens the parent rather than using the inherited close behaviour, so the previous
        // screen comes back.
        ClientCompat.setScreen(this.minecraft, this.parent);
    }
}
