/*
 * Registers one client-to-server payload under protocol version "1". Each received freecam state
 * payload is passed to SpectatorHeadManager together with the player who sent it.
 */
package net.peldero.freecam.spectator.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.peldero.freecam.spectator.SpectatorHeadManager;

public final class FreecamNetwork {
    private static final String PROTOCOL_VERSION = "1";

    private FreecamNetwork() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(FreecamStatePayload.TYPE, FreecamStatePayload.STREAM_CODEC, FreecamNetwork::handleState);
    }

    private static void handleState(FreecamStatePayload payload, IPayloadContext context) {
        // Payloads whose context player is not a ServerPlayer are ignored.
        if (context.player() instanceof ServerPlayer serverPlayer) {
            SpectatorHeadManager.handleState(serverPlayer, payload);
        }
    }
}
