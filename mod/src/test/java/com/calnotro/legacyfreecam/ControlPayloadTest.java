/*
 * Checks that both loaders' control payloads carry 2 to 30 bytes unchanged and refuse lengths
 * outside that range. It also checks that every PlatformMethods class reports the neoforge target.
 */
package com.calnotro.legacyfreecam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class ControlPayloadTest {
    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        // Filling the array with 1, 2, 3… means a dropped, reordered or truncated byte fails the
        // array comparison.
        for (int i = 0; i < length; i++) data[i] = (byte) (i + 1);
        return data;
    }

    @Test
    void neoforgePayloadRoundTripsTwoToThirtyBytesAndRefusesOthers() {
        // 2 and 30 are the shortest and longest lengths accepted, so a round trip at each edge
        // pins down both bounds.
        for (int length : new int[] {2, 30}) {
            FriendlyByteBuf buf = FriendlyByteBuf.buffer();
            new com.calnotro.legacyfreecam.neoforge.ControlPayload(bytes(length)).write(buf);
            assertArrayEquals(bytes(length), com.calnotro.legacyfreecam.neoforge.ControlPayload.read(buf).data());
        }
        // 1 and 31 lie just outside the accepted range. The buffers hold the bare bytes instead of
        // a written payload, and reading them must throw DecoderException.
        for (int length : new int[] {1, 31}) {
            FriendlyByteBuf buf = FriendlyByteBuf.buffer().writeBytes(bytes(length));
            assertThrows(DecoderException.class, () -> com.calnotro.legacyfreecam.neoforge.ControlPayload.read(buf));
        }
    }

    @Test
    void fabricPayloadRoundTripsTwoToThirtyBytesAndRefusesOthers() {
        // The Fabric payload goes through its codec's encode and decode, while the NeoForge one
        // uses its own write and read.
        var codec = com.calnotro.legacyfreecam.fabric.ControlPayload.CODEC;
        for (int length : new int[] {2, 30}) {
            FriendlyByteBuf buf = FriendlyByteBuf.buffer();
            codec.encode(buf, new com.calnotro.legacyfreecam.fabric.ControlPayload(bytes(length)));
            assertArrayEquals(bytes(length), codec.decode(buf).data());
        }
        for (int length : new int[] {1, 31}) {
            FriendlyByteBuf buf = FriendlyByteBuf.buffer().writeBytes(bytes(length));
            assertThrows(DecoderException.class, () -> codec.decode(buf));
        }
    }

    @Test
    void everyPlatformMethodsCopySaysNeoforge() {
        // Each of the four PlatformMethods classes must return "neoforge" from getCurrentTarget.
        assertEquals("neoforge", architectury_inject_legacyfreecam_common_f247a12c3f874394a25c1e955d3b5afa_eb19949ab9f2bc9f05428ea4cab444b64ffe65e05192dcf0c5ff0c9b48868e9alegacyfreecamcommon200mc1204devjar.PlatformMethods.getCurrentTarget());
        assertEquals("neoforge", architectury_inject_legacyfreecam_normal_9a364a649d1c4d71af39c8c5eb4010aa_793479ce777fc94576b3bb18751fe781f346b73c37dc31e04c117cd401295d0elegacyfreecamvariantnormal200mc1204devjar.PlatformMethods.getCurrentTarget());
        assertEquals("neoforge", architectury_inject_legacyfreecam_common_364592942e25476d824d4f98b1a49e73_0a1b5e19dd1a18fdf6f028e016a26d0327d1a6914b4d2d0d8e8737853239fb65legacyfreecamcommon200mc1206devjar.PlatformMethods.getCurrentTarget());
        assertEquals("neoforge", architectury_inject_legacyfreecam_normal_b10618c12515480280810c5ff0895ee2_f5f4354f9dcb040ad39096b8418935988e5e45a760deabee188bf90cfe8f17eclegacyfreecamvariantnormal200mc1206devjar.PlatformMethods.getCurrentTarget());
    }
}
