// Stand-in for Minecraft's Connection (and the client's packet listener over it): a client's loopback
// to the integrated server, with the tab list. A payload is encoded with its channel's codec,
// decoded (and so refused) on the other side and handed to its handler.
package net.minecraft.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Connection {
    /** The channels the loaders registered, by the side that receives them. */
    public static final Side TO_SERVER = new Side(), TO_CLIENT = new Side();

    public final ServerPlayer player;
    /** Whether the client runs the mods, so that it has their channels. */
    public final boolean modded;
    /** The server a client joined, and the tab list it keeps. */
    public MinecraftServer server;
    public final Map<UUID, PlayerInfo> playerInfo = new HashMap<>();

    public Connection(ServerPlayer player, boolean modded) {
        this.player = player;
        this.modded = modded;
    }

    public Connection(MinecraftServer server) {
        this(null, true);
        this.server = server;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfo.get(id);
    }

    /** Both sides have the channel: the server and a modded client have a handler for it. */
    public boolean negotiated(Identifier id) {
        return modded && TO_SERVER.handlers.containsKey(id) && TO_CLIENT.handlers.containsKey(id);
    }

    public void send(ServerboundCustomPayloadPacket packet) {
        deliver(packet.payload(), TO_SERVER, player.getScoreboardName() + " -> server", player);
    }

    public void send(ClientboundCustomPayloadPacket packet) {
        // The clients share this process: the receiving one is current while it handles.
        Minecraft minecraft = Minecraft.getInstance();
        Connection current = minecraft.connection;
        minecraft.connection = this;
        try {
            deliver(packet.payload(), TO_CLIENT, "server -> " + player.getScoreboardName(), null);
        } finally {
            minecraft.connection = current;
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(CustomPacketPayload payload, Side side, String route, Player sender) {
        Identifier id = payload.type().id();
        System.out.println("[host] " + route + ": " + id + (negotiated(id) ? "" : " not negotiated, dropped"));
        if (negotiated(id)) {
            FriendlyByteBuf buf = FriendlyByteBuf.buffer();
            side.codecs.get(id).encode(buf, payload);
            side.handlers.get(id).accept((CustomPacketPayload) side.codecs.get(id).decode(buf), sender);
        }
    }

    public static final class Side {
        @SuppressWarnings("rawtypes")
        public final Map<Identifier, StreamCodec> codecs = new HashMap<>();
        /** Each takes the payload and the player who sent it (none on the client side). */
        public final Map<Identifier, BiConsumer<CustomPacketPayload, Player>> handlers = new HashMap<>();
    }
}
