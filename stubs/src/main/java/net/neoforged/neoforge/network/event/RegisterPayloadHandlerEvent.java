// Stand-in for NeoForge 1.20.4's RegisterPayloadHandlerEvent: registers a channel's reader and each
// side's handler with the host's connections.
package net.neoforged.neoforge.network.event;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class RegisterPayloadHandlerEvent extends Event {
    /**
     * Ignores the namespace and returns the event itself, whereas NeoForge hands back a separate
     * registrar for that namespace.
     */
    public RegisterPayloadHandlerEvent registrar(String namespace) {
        return this;
    }

    /** Every channel here is optional: a client without it still connects, unnegotiated. */
    public RegisterPayloadHandlerEvent optional() {
        // Changes nothing and returns the same object, whereas NeoForge returns a registrar that
        // marks its channels optional.
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void play(ResourceLocation id, Function<FriendlyByteBuf, T> reader, Consumer<Handlers<T>> handlers) {
        Handlers<T> built = new Handlers<>();
        handlers.accept(built);
        for (Connection.Side side : new Connection.Side[] {Connection.TO_SERVER, Connection.TO_CLIENT}) {
            BiConsumer<T, Context> handler = side == Connection.TO_SERVER ? built.server : built.client;
            side.handlers.put(id, (payload, player) -> handler.accept((T) payload, new Context(Optional.ofNullable(player))));
            side.codecs.put(id, new StreamCodec<FriendlyByteBuf, T>() {
                @Override
                public T decode(FriendlyByteBuf buf) {
                    return reader.apply(buf);
                }

                @Override
                public void encode(FriendlyByteBuf buf, T payload) {
                    payload.write(buf);
                }
            });
        }
    }

    public static class Handlers<T> {
        private BiConsumer<T, Context> server;
        private BiConsumer<T, Context> client;

        public Handlers<T> server(BiConsumer<T, Context> handler) {
            server = handler;
            return this;
        }

        public Handlers<T> client(BiConsumer<T, Context> handler) {
            client = handler;
            return this;
        }
    }

    public record Context(Optional<Player> player) {
        /**
         * Returns the context itself, whereas NeoForge returns a separate work handler.
         */
        public Context workHandler() {
            return this;
        }

        /** Runs the task on the game's thread: here the only one, so at once; a failure reaches the caller. */
        public CompletableFuture<Void> submitAsync(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
