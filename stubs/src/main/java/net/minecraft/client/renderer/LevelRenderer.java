// Stand-in for Minecraft's LevelRenderer: the level's renderer, handed on by the mods.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
