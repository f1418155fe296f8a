/*
 * Runs the HELLO/READY handshake end to end on a test server, through NeoForge and Fabric events
 * and through ModServer directly. Client and server run in one process, so a READY answer is
 * recorded before the posting call returns. Because ModServer keeps static state, each test ends
 * by stopping it and dropping the client connection.
 */
package com.calnotro.legacyfreecam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnotro.legacyfreecam.client.ClientTransport;
import com.calnotro.legacyfreecam.fabric.FabricClient;
import com.calnotro.legacyfreecam.fabric.FabricServer;
import com.calnotro.legacyfreecam.neoforge.ControlPayload;
import com.calnotro.legacyfreecam.neoforge.NeoClient;
import com.calnotro.legacyfreecam.neoforge.NeoMod;
import com.calnotro.legacyfreecam.server.ModServer;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HandshakeTest {
    private static final byte[] READY = {1, 1};
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh server and its
     * own player list.
     */
    private final MinecraftServer server = new MinecraftServer();

    @AfterEach
    void reset() {
        // stop clears every recorded state and nulls the server, so later ticks greet nobody until
        // a new start.
        ModServer.stop();
        Minecraft.getInstance().connection = null;
    }

    private ServerPlayer join(String name, boolean modded) {
        // The flag says whether the joining client has the control channel. A player joined with
        // false gets a HELLO but never answers it, so they stay "greeted".
        return server.getPlayerList().placeNewPlayer(name, modded);
    }

    private static void endTick() {
        NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    @Test
    void neoforgeRefusesToLoadBesideFreecam() {
        // With a mod id "freecam" present, constructing NeoMod must throw. The finally block takes
        // the id out again so later tests load normally.
        ModList.get().ids.add("freecam");
        try {
            assertThrows(IllegalStateException.class, () -> new NeoMod(BusBuilder.builder().build(), Dist.CLIENT));
        } finally {
            ModList.get().ids.remove("freecam");
        }
    }

    @Test
    void neoforgeStartRunsTheHandshakeAndForgetsOnWorldChangeLogoutAndStop() {
        IEventBus modBus = BusBuilder.builder().build();
        new NeoMod(modBus, Dist.CLIENT);
        // Handlers are registered only when this event reaches the mod bus; without it no payload
        // would reach either side.
        modBus.post(new RegisterPayloadHandlerEvent());
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        ServerPlayer alex = join("alex", true), bob = join("bob", false);
        // The client sends through this connection, so a READY arrives at the server as coming
        // from alex.
        Minecraft.getInstance().connection = alex.connection;

        NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // The START phase greets nobody; only END ticks send HELLO.
        assertEquals("new", ModServer.state(alex));
        // Each event must reset alex to "new", and the next END tick must greet alex again and
        // reach "ready". Dimension change, respawn and logout are each tested separately.
        for (Event event : List.of(new PlayerEvent.PlayerChangedDimensionEvent(alex),
                new PlayerEvent.PlayerRespawnEvent(alex), new PlayerEvent.PlayerLoggedOutEvent(alex))) {
            endTick();
            assertEquals("ready", ModServer.state(alex));
            NeoForge.EVENT_BUS.post(event);
            assertEquals("new", ModServer.state(alex));
        }
        // The client ignores a HELLO of another version.
        alex.connection.send(new ClientboundCustomPayloadPacket(new ControlPayload(new byte[] {2, 0})));
        // alex stays "new" because the client drops a HELLO whose version byte is 2 and sends no
        // READY.
        assertEquals("new", ModServer.state(alex));
        // bob's client lacks the channel; a payload with no player or a non-ServerPlayer is dropped.
        assertEquals("greeted", ModServer.state(bob));
        var serverHandler = Connection.TO_SERVER.handlers.get(ControlPayload.ID);
        // Neither call may throw or change a recorded state: one has no sender, the other's sender
        // is a Player that is not a ServerPlayer.
        serverHandler.accept(new ControlPayload(READY), null);
        serverHandler.accept(new ControlPayload(READY), new Player(null, new GameProfile(UUID.randomUUID(), "Steve")));
        // Stopping the server forgets bob even though no disconnect was posted for him.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        assertEquals("new", ModServer.state(bob));
    }

    @Test
    void fabricStartRunsTheHandshakeAndForgetsOnDisconnectAndStop() {
        // Initialising the server and the client registers their listeners, which the test then
        // calls by hand in place of a running server.
        new FabricServer().onInitialize();
        new FabricClient().onInitializeClient();
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.accept(server));
        ServerPlayer alex = join("alex", true);
        Minecraft.getInstance().connection = alex.connection;

        // One END tick is enough: the HELLO goes out and the READY comes back before the
        // assertion.
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.accept(server));
        assertEquals("ready", ModServer.state(alex));
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.accept(alex.connection, server));
        assertEquals("new", ModServer.state(alex));
        // After a disconnect, alex is absent from the states, so the next tick greets alex as new
        // and the handshake completes again.
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.accept(server));
        assertEquals("ready", ModServer.state(alex));
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(listener -> listener.accept(server));
        assertEquals("new", ModServer.state(alex));
    }

    @Test
    void transportsAreUnavailableWithoutAConnectionOrWithoutTheChannel() {
        // Both transports must report unavailable in both cases: with no client connection, and
        // with a connection whose client lacks the channel.
        for (ClientTransport transport : List.of(new NeoClient(), new FabricClient())) {
            Minecraft.getInstance().connection = null;
            assertFalse(transport.available());
            // Each pass joins a fresh player named bob without the channel.
            Minecraft.getInstance().connection = join("bob", false).connection;
            assertFalse(transport.available());
        }
    }

    @Test
    void serverGreetsEachNewPlayerOnceAndRecordsOnlyReady() {
        List<String> sent = new ArrayList<>();
        // The sender only records the player's name followed by the bytes, so the list shows
        // exactly which HELLOs went out.
        ModServer.start(server, (player, data) -> sent.add(player.getScoreboardName() + Arrays.toString(data)));
        ServerPlayer alex = join("alex", true);
        ModServer.tick();
        // The second tick sends nothing: putIfAbsent finds alex already greeted.
        ModServer.tick();
        assertEquals(List.of("alex[1, 0]"), sent);
        // [2, 1] has the wrong version and [1, 0] has the wrong kind. Both are ignored, so alex
        // stays "greeted" until a real READY arrives.
        ModServer.receive(alex, new byte[] {2, 1});
        ModServer.receive(alex, new byte[] {1, 0});
        assertEquals("greeted", ModServer.state(alex));
        ModServer.receive(alex, READY);
        assertEquals("ready", ModServer.state(alex));
    }
}
