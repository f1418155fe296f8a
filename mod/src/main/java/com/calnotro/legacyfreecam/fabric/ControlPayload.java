/*
 * Carries an opaque byte array as a custom network payload on one fixed channel, so the mod's own
 * layers can exchange raw bytes through Fabric. The codec copies all remaining bytes into a new
 * array on decode and writes the stored array back unchanged on encode.
 */
package com.calnotro.legacyfreecam.fabric;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ControlPayload implements CustomPacketPayload {
    public static final Type<ControlPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("legacyfreecam", "control"));

    public static final StreamCodec<FriendlyByteBuf, ControlPayload> CODEC = new StreamCodec<>() {
        @Override
        public ControlPayload decode(FriendlyByteBuf buf) {
            int len = buf.readableBytes();
            // Both bounds are inclusive: a 1-byte or 31-byte frame throws here, so neither side's
            // handler ever receives it.
            if (len < 2 || len > 30) {
                throw new DecoderException("Invalid LegacyFreecam payload length");
            }
            byte[] data = new byte[len];
            buf.readBytes(data);
            return new ControlPayload(data);
        }

        @Override
        public void encode(FriendlyByteBuf buf, ControlPayload payload) {
            buf.writeBytes(payload.data);
        }
    };

    /**
     * Held by reference: data() returns this same array, so a caller that mutates it changes the
     * payload.
     */
    private final byte[] data;

    public ControlPayload(byte[] data) {
        this.data = data;
    }

    public byte[] data() {
        return data;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
