/*
 * Connects LegacyFreecam's server logic and its control channel to NeoForge. It refuses to load
 * alongside the freecam mod, registers the payload on the mod bus, and forwards server lifecycle,
 * tick and player events to ModServer. ModServer.start is given a sender that wraps bytes in a
 * clientbound ControlPayload packet, so outgoing data uses the same channel the handlers read.
 * Incoming payloads are decoded by ControlPayload.read and run on the work thread: serverbound
 * ones go to ModServer.receive and clientbound ones go to NeoClient.receive.
 */
package com.calnotro.legacyfreecam.neoforge;

import com.calnotro.legacyfreecam.server.ModServer;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;

public final class NeoNetwork {
    public static void initialize(IEventBus bus) {
        // Throwing here stops initialization whenever a mod with id freecam is loaded.
        if (ModList.get().isLoaded("freecam"))
            throw new IllegalStateException("Remove normal Freecam before installing LegacyFreecam");

        // Payload registration goes on the mod bus passed in, while the server and player events
        // below go on NeoForge.EVENT_BUS.
        bus.addListener(NeoNetwork::register);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::started);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::stopping);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::tick);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::logout);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::changedWorld);
        NeoForge.EVENT_BUS.addListener(NeoNetwork::respawn);
    }

    private static void register(RegisterPayloadHandlerEvent event) {
        // optional() lets a peer without this channel still connect, and NeoClient.available
        // checks whether the channel is registered on the connection.
        event.registrar("legacyfreecam").optional().play(
                ControlPayload.ID,
                ControlPayload::read,
                handlers -> handlers
                        .server((payload, ctx) -> ctx.workHandler().submitAsync(() -> ctx.player().ifPresent(player -> {
                            // Payloads with no ServerPlayer sender are dropped without reaching
                            // ModServer.
                            if (player instanceof ServerPlayer serverPlayer) {
                                ModServer.receive(serverPlayer, payload.data());
                            }
                        })))
                        .client((payload, ctx) -> ctx.workHandler().submitAsync(() -> NeoClient.receive(payload.data())))
        );
    }

    private static void started(ServerStartedEvent event) {
        ModServer.start(event.getServer(),
                (player, data) -> player.connection.send(new ClientboundCustomPayloadPacket(new ControlPayload(data))));
    }

    private static void stopping(ServerStoppingEvent event) {
        ModServer.stop();
    }

    private static void tick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both START and END phases, so filtering on END calls
        // ModServer.tick once per server tick.
        if (event.phase == TickEvent.Phase.END) ModServer.tick();
    }

    private static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) ModServer.disconnect(player);
    }

    private static void changedWorld(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) ModServer.worldChanged(player);
    }

    private static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn reuses worldChanged, so ModServer treats it the same way as a dimension
        // change.
        if (event.getEntity() instanceof ServerPlayer player) ModServer.worldChanged(player);
    }
}
