/*
 * Carries opaque control bytes on the legacyfreecam:control channel in both directions. Reading
 * takes every remaining byte of the buffer, and writing emits the array as is, with no length
 * prefix.
 */
package com.calnotro.legacyfreecam.neoforge;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ControlPayload(byte[] data) implements CustomPacketPayload {
    public static final ResourceLocation ID = new ResourceLocation("legacyfreecam", "control");

    public static ControlPayload read(FriendlyByteBuf buf) {
        int len = buf.readableBytes();
        // The bound applies to the whole remaining buffer because there is no length field. For
        // example, 1 or 31 readable bytes throws DecoderException, and 2 to 30 are accepted.
        if (len < 2 || len > 30) throw new DecoderException("Invalid LegacyFreecam payload length");
        byte[] data = new byte[len];
        buf.readBytes(data);
        return new ControlPayload(data);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeBytes(data);
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }
}
