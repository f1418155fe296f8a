/*
 * Carries a client's free camera state as one custom payload. The stream codec fixes its byte
 * layout, and TYPE routes it to the handler registered under that id.
 */
package net.peldero.freecam.spectator.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * A client's free camera state: whether it is on, and its eye position and rotation.
 */
public record FreecamStatePayload(boolean active, double x, double y, double z, float yaw, float pitch) implements CustomPacketPayload {

    public static final Type<FreecamStatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("freecam_spectator", "state"));

    /**
     * decode has to read in exactly the order encode writes: one boolean, three doubles, two
     * floats. That makes 1 + 3 × 8 + 2 × 4 = 33 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, FreecamStatePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public FreecamStatePayload decode(FriendlyByteBuf buf) {
            return new FreecamStatePayload(buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
        }

        @Override
        public void encode(FriendlyByteBuf buf, FreecamStatePayload payload) {
            buf.writeBoolean(payload.active).writeDouble(payload.x).writeDouble(payload.y).writeDouble(payload.z)
                    .writeFloat(payload.yaw).writeFloat(payload.pitch);
        }
    };

    public static FreecamStatePayload disabled() {
        // The off state has zero for every coordinate and angle; receivers should go by active
        // rather than by the position.
        return new FreecamStatePayload(false, 0, 0, 0, 0, 0);
    }

    public boolean hasFiniteCoordinates() {
        // Only the position is checked, not yaw or pitch. Any NaN or infinite coordinate makes
        // this false.
        return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
