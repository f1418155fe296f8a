package com.calnotro.legacyfreecam.forge;

import com.calnotro.legacyfreecam.client.ClientRuntime;
import com.calnotro.legacyfreecam.client.ClientTransport;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;

public final class ForgeClient implements ClientTransport {
    @Override
    public void initialize() {
        // Data is passed on only when it arrives on the current connection; anything else, or
        // anything while there is no connection, is dropped.
        ForgeNetwork.clientReceiver = (conn, data) -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.m_91403_() != null && mc.m_91403_().m_104910_() == conn) {
                ClientRuntime.receive(data);
            }
        };
    }

    @Override
    public boolean available() {
        return Minecraft.m_91087_().m_91403_() != null && ForgeNetwork.CHANNEL.isRemotePresent(Minecraft.m_91087_().m_91403_().m_104910_());
    }

    @Override
    public void send(byte[] data) {
        // Requires a connection, as available() checks. wrappedBuffer shares the array without
        // copying.
        Minecraft.m_91087_().m_91403_().m_104955_(new ServerboundCustomPayloadPacket(ForgeNetwork.ID, new FriendlyByteBuf(Unpooled.wrappedBuffer(data))));
    }
}
