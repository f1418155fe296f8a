// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the reads and writes the mods call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Minecraft's FriendlyByteBuf extends ByteBuf itself; this stub only wraps one and offers just
 * these reads and writes.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public static FriendlyByteBuf buffer() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf readBytes(byte[] target) {
        source.readBytes(target);
        return this;
    }

    public FriendlyByteBuf writeBytes(byte[] data) {
        source.writeBytes(data);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }
}
