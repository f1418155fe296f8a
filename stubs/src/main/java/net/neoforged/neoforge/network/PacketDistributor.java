// Stand-in for NeoForge's PacketDistributor: sends payloads over the client's connection to the
// integrated server, where they are encoded, decoded and handled.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer player = mc.getConnection().server.getPlayerList().getPlayer(mc.player.getUUID());
        receiveOnServer(player, payload);
        for (CustomPacketPayload more : payloads) receiveOnServer(player, more);
    }

    /** The server's end of a player's connection. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receiveOnServer(ServerPlayer player, T payload) {
        PayloadRegistrar.ToServer<T> registered = (PayloadRegistrar.ToServer<T>) PayloadRegistrar.TO_SERVER.get(payload.type());
        FriendlyByteBuf buf = FriendlyByteBuf.buffer();
        registered.codec().encode(buf, payload);
        registered.handler().handle(registered.codec().decode(buf), () -> player);
    }
}
