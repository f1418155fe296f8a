/*
 * Registers the payload codec in both directions, then connects server events to ModServer.
 * Received payloads go to ModServer.receive along with the sending player. Server start, stopping,
 * the end of each tick and each player disconnect call the matching ModServer method.
 */
package com.calnotro.legacyfreecam.fabric;

import com.calnotro.legacyfreecam.server.ModServer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class FabricServer implements ModInitializer {
    @Override
    public void onInitialize() {
        // The type must be registered before any receiver for it is registered, and each direction
        // needs its own entry because FabricClient both sends and receives the same type.
        PayloadTypeRegistry.serverboundPlay().register(ControlPayload.TYPE, ControlPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ControlPayload.TYPE, ControlPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ControlPayload.TYPE,
                (payload, ctx) -> ModServer.receive(ctx.player(), payload.data()));
        // ModServer gets its outbound path here as a (player, bytes) callback that wraps the bytes
        // in a ControlPayload and sends it to that one player.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> ModServer.start(server,
                (player, data) -> ServerPlayNetworking.send(player, new ControlPayload(data))));
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> ModServer.stop());
        ServerTickEvents.END_SERVER_TICK.register(server -> ModServer.tick());
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                ModServer.disconnect(handler.player));
    }
}
