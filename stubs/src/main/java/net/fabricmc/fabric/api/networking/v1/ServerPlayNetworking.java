// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers and sends.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public record Context(ServerPlayer player) {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> handler) {
        // As on the client, a later receiver replaces the earlier one; Fabric keeps the first and
        // returns false.
        Connection.TO_SERVER.handlers.put(type.id(), (payload, player) -> handler.accept((T) payload, new Context((ServerPlayer) player)));
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(new ClientboundCustomPayloadPacket(payload));
    }
}
