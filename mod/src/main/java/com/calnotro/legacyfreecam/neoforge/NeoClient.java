/*
 * Client-side transport that sends control bytes to the server as a serverbound custom payload and
 * passes received bytes on to ClientRuntime. send() dereferences the connection without a null
 * check, so callers should confirm available() first.
 */
package com.calnotro.legacyfreecam.neoforge;

import com.calnotro.legacyfreecam.client.ClientRuntime;
import com.calnotro.legacyfreecam.client.ClientTransport;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class NeoClient implements ClientTransport {
    @Override
    public void initialize() {}

    /**
     * NeoNetwork's client handler calls this on the work thread after ControlPayload.read has
     * checked the length.
     */
    public static void receive(byte[] data) {
        ClientRuntime.receive(data);
    }

    @Override
    public boolean available() {
        // getConnection() is null when there is no connection, so this check short-circuits before
        // the channel lookup.
        return Minecraft.getInstance().getConnection() != null
                && NetworkRegistry.getInstance().isConnected(Minecraft.getInstance().getConnection(), ControlPayload.ID);
    }

    @Override
    public void send(byte[] data) {
        Minecraft.getInstance().getConnection().send(new ServerboundCustomPayloadPacket(new ControlPayload(data)));
    }
}
