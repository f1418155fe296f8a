// Stand-in for Minecraft's GenericMessageScreen: a screen showing only its title, which Esc does not close.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
    public GenericMessageScreen(Component title) {
        super(title);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
