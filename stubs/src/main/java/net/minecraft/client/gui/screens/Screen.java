// Stand-in for Minecraft's Screen: a titled screen the client shows.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Minecraft minecraft;
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }
}
