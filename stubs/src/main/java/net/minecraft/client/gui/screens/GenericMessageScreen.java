// Stand-in for Minecraft's GenericMessageScreen: a screen showing only its title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
    public GenericMessageScreen(Component title) {
        super(title);
    }
}
