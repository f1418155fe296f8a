package com.calnotro.legacyfreecam.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server side of the control channel. A message is the protocol version (1), then its kind:
 * HELLO [1, 0] goes once to each online player not yet greeted, and a READY [1, 1] answer records
 * the player as running LegacyFreecam. A world change or a disconnect forgets the player.
 */
public final class ModServer {
    /** "greeted" (HELLO sent) or "ready" (READY received); "new" when absent. */
    private static final Map<UUID, String> STATES = new HashMap<>();
    private static MinecraftServer server;
    private static BiConsumer<ServerPlayer, byte[]> sender;

    public static void start(MinecraftServer server, BiConsumer<ServerPlayer, byte[]> sender) {
        ModServer.server = server;
        ModServer.sender = sender;
        log("started");
    }

    public static void stop() {
        server = null;
        STATES.clear();
        log("stopped, every player forgotten");
    }

    public static void tick() {
        if (server == null) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (STATES.putIfAbsent(id(player), "greeted") == null) {
                log("HELLO to " + player.getScoreboardName());
                sender.accept(player, new byte[] {1, 0});
            }
        }
    }

    public static void receive(ServerPlayer player, byte[] data) {
        if (data.length > 1 && data[0] == 1 && data[1] == 1) {
            STATES.put(id(player), "ready");
            log(player.getScoreboardName() + " is ready");
        } else {
            log("ignored a message from " + player.getScoreboardName());
        }
    }

    public static void disconnect(ServerPlayer player) {
        forget(player, "left");
    }

    public static void worldChanged(ServerPlayer player) {
        forget(player, "changed world");
    }

    public static String state(ServerPlayer player) {
        return STATES.getOrDefault(id(player), "new");
    }

    private static void forget(ServerPlayer player, String why) {
        STATES.remove(id(player));
        log(player.getScoreboardName() + " " + why + ", forgotten");
    }

    private static UUID id(ServerPlayer player) {
        return player.getGameProfile().getId();
    }

    private static void log(String message) {
        System.out.println("[LegacyFreecam server] " + message);
    }
}
