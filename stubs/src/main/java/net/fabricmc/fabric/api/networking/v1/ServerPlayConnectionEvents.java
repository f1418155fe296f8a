// Stand-in for Fabric API's ServerPlayConnectionEvents: a player's connection has closed.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<BiConsumer<Connection, MinecraftServer>> DISCONNECT = new Event<>();
}
