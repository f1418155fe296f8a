// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers and sends.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Minecraft> handler) {
        // A later receiver for an id replaces the earlier one here; Fabric keeps the first and
        // returns false.
        Connection.TO_CLIENT.handlers.put(type.id(), (payload, player) -> handler.accept((T) payload, Minecraft.getInstance()));
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        Connection connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.negotiated(type.id());
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().send(new ServerboundCustomPayloadPacket(payload));
    }
}
