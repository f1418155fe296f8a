// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a custom payload sent to the client.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) {
}
