// Stand-in for Minecraft's CompoundTag: saved entity data (nothing here saves).
package net.minecraft.nbt;

public class CompoundTag {
}
