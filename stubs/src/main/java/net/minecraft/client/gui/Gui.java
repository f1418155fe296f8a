// Stand-in for Minecraft's Gui: holds the screen shown over the game (none: null).
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public Screen screen;

    public Screen screen() {
        return screen;
    }
}
