// Stand-in for NeoForge's PayloadRegistrar: records each payload type's codec and server handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, ToServer<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, Handler<T> handler) {
        // A type registered twice here just replaces the earlier entry, whereas NeoForge rejects
        // duplicates.
        TO_SERVER.put(type, new ToServer<>(codec, handler));
        return this;
    }

    public interface Handler<T> {
        void handle(T payload, IPayloadContext context);
    }

    public record ToServer<T>(StreamCodec<? super FriendlyByteBuf, T> codec, Handler<T> handler) {
    }
}
