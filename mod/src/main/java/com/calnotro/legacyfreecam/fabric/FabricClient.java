/*
 * Acts as the client-side transport for ClientRuntime, handing itself over when the client mod
 * starts. initialize registers a receiver that forwards each incoming payload's bytes to
 * ClientRuntime.receive, and send wraps outgoing bytes in a ControlPayload.
 */
package com.calnotro.legacyfreecam.fabric;

import com.calnotro.legacyfreecam.client.ClientRuntime;
import com.calnotro.legacyfreecam.client.ClientTransport;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class FabricClient implements ClientTransport, ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientRuntime.initialize(this);
    }

    @Override
    public void initialize() {
        ClientPlayNetworking.registerGlobalReceiver(ControlPayload.TYPE,
                (payload, ctx) -> ClientRuntime.receive(payload.data()));
    }

    @Override
    public boolean available() {
        // True only when the connected server has declared it accepts this payload type.
        return ClientPlayNetworking.canSend(ControlPayload.TYPE);
    }

    @Override
    public void send(byte[] data) {
        ClientPlayNetworking.send(new ControlPayload(data));
    }
}
