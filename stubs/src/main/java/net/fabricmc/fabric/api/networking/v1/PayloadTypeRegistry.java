// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record PayloadTypeRegistry(Connection.Side side) {
    public static PayloadTypeRegistry serverboundPlay() {
        return new PayloadTypeRegistry(Connection.TO_SERVER);
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return new PayloadTypeRegistry(Connection.TO_CLIENT);
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
        // Registering an id twice overwrites its codec here; Fabric throws instead.
        side.codecs.put(type.id(), codec);
    }
}
