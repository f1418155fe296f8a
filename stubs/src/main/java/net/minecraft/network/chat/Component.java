// Stand-in for Minecraft's Component: a text; a translatable one shows its key (no language files).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component translatable(String key) {
        return () -> key;
    }
}
