// Stand-in for Minecraft's CustomPacketPayload: the 1.20.4 form (write, id) and the newer one (type).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    /**
     * Minecraft's 1.20.4 interface gives write no body; here it throws unless a payload overrides
     * it.
     */
    default void write(FriendlyByteBuf buf) {
        throw new UnsupportedOperationException("encoded by its registered codec");
    }

    default ResourceLocation id() {
        Identifier id = type().id();
        return new ResourceLocation(id.getNamespace(), id.getPath());
    }

    default Type<? extends CustomPacketPayload> type() {
        return new Type<>(id());
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
        public Type(ResourceLocation location) {
            this(Identifier.fromNamespaceAndPath(location.getNamespace(), location.getPath()));
        }
    }
}
