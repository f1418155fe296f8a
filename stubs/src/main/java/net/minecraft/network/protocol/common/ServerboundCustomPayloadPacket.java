// Stand-in for Minecraft's ServerboundCustomPayloadPacket: a custom payload sent to the server.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) {
}
