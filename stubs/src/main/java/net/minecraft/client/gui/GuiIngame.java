// Stand-in for Minecraft 1.8.9's GuiIngame: records the message shown above the hotbar.
package net.minecraft.client.gui;

public class GuiIngame {
    public String message;

    /** Shows the text above the hotbar (the "now playing" line); rainbow colours when the flag is set. */
    public void func_110326_a(String text, boolean rainbow) {
        message = text;
    }
}
