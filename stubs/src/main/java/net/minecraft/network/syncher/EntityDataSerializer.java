// Stand-in for Minecraft's EntityDataSerializer: how a synced value's type is sent.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
