/*
 * Wraps a raw byte array as a custom network payload under one fixed type id. On decode, the codec
 * takes all remaining readable bytes as the payload, with no length prefix, so the buffer must
 * hold exactly this payload's bytes. Encode writes the array back verbatim.
 */
package com.calnotro.legacyfreecam.neoforge;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public final class ControlPayload implements CustomPacketPayload {
    public static final Type<ControlPayload> TYPE = new Type<>(new ResourceLocation("legacyfreecam", "control"));
    public static final StreamCodec<FriendlyByteBuf, ControlPayload> CODEC = new StreamCodec<>() {
        @Override
        public ControlPayload decode(FriendlyByteBuf buf) {
            int len = buf.readableBytes();
            // A 1-byte or 31-byte buffer is rejected here before any byte is consumed.
            if (len < 2 || len > 30) {
                throw new DecoderException("Invalid LegacyFreecam payload length");
            }

            byte[] data = new byte[len];
            buf.readBytes(data);
            return new ControlPayload(data);
        }

        @Override
        public void encode(FriendlyByteBuf buf, ControlPayload payload) {
            // Encode has no length check; the 2..30 bound holds only on decode.
            buf.writeBytes(payload.data);
        }
    };

    private final byte[] data;

    public ControlPayload(byte[] data) {
        // The array is kept by reference, so later writes to it show through data().
        this.data = data;
    }

    public byte[] data() {
        return this.data;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
