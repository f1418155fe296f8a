// Stand-in for Minecraft's Screen: a titled screen; Esc closes it where it allows.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;
    public Minecraft minecraft;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** A key pressed while the screen is shown. */
    public boolean keyPressed(int key) {
        if (key != InputConstants.KEY_ESCAPE || !shouldCloseOnEsc()) return false;
        onClose();
        return true;
    }
}
