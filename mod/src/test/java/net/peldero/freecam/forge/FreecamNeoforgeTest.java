/*
 * Drives the NeoForge build through its event buses. A mod bus and a game bus built here receive
 * the lifecycle, tick and render events. A server level holds the spectator heads that the server
 * makes from each player's freecam state payloads. Client-side tests run inside asClient, which
 * installs a client level, a player with me's profile and a connection to the server, and clears
 * them afterwards. tick posts both client tick events and then ticks the server's entities, so a
 * head reflects the camera within one call.
 */
package net.peldero.freecam.forge;

import static net.peldero.freecam.spectator.SpectatorHeadManager.getHead;
import static net.peldero.freecam.spectator.SpectatorHeadManager.handleState;
import static net.peldero.freecam.spectator.SpectatorHeadRegistry.SPECTATOR_HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.MCAwareModConfig;
import net.peldero.freecam.config.ModBindings;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.spectator.SpectatorHeadEntity;
import net.peldero.freecam.spectator.client.SpectatorHeadRenderer;
import net.peldero.freecam.spectator.network.FreecamStatePayload;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FreecamNeoforgeTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final IEventBus MOD_BUS = BusBuilder.builder().build();
    static final IEventBus GAME_BUS = BusBuilder.builder().build();
    static final ModContainer MOD = new ModContainer();
    static final MinecraftServer SERVER = new MinecraftServer();
    static final ServerLevel LEVEL = new ServerLevel(SERVER);
    /**
     * Two new players join for each test instance; stop() empties the player list afterwards, so
     * the list does not grow from test to test.
     */
    final ServerPlayer me = join(), other = join();

    @BeforeAll
    static void load() {
        chunks(LEVEL);
        new FreecamNeoforge(MOD_BUS, Dist.CLIENT, MOD);
        GAME_BUS.register(FreecamNeoforgeClient.class);
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent());
    }

    @AfterEach
    void stop() {
        // Server stopping is expected to remove every remaining head; the last step of
        // serverKeepsOneValidHeadUntilOwnerGoes checks this.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        SERVER.getPlayerList().getPlayers().clear();
    }

    @Test
    void clientHooksOnlyOnClientConfigScreenEscapes() {
        assertTrue(MOD_BUS.post(new RegisterKeyMappingsEvent()).mappings.contains(ModBindings.KEY_TOGGLE));
        assertSame(ModConfig.get(), MCAwareModConfig.get());
        Screen mods = new Screen(null) { };
        MC.setScreen(MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MOD, mods));
        assertTrue(MC.gui.screen.keyPressed(InputConstants.KEY_ESCAPE));
        assertSame(mods, MC.gui.screen);
        MC.setScreen(null);
        var serverMod = new ModContainer();
        new FreecamNeoforge(BusBuilder.builder().build(), Dist.DEDICATED_SERVER, serverMod);
        assertTrue(serverMod.getCustomExtension(IConfigScreenFactory.class).isEmpty());
    }

    @Test
    void cameraSendsEyeEachTickDisabledWhenOff() {
        asClient(() -> {
            toggle();
            var camera = Freecam.getFreeCamera();
            // With the camera moved to (2.5, 66, 2.5), one tick leaves my head at the camera's eye
            // position. Turning the camera off removes the head. With no connection the camera
            // still turns on, but no head appears.
            camera.setPos(2.5, 66, 2.5);
            tick();
            assertEquals(camera.getEyePosition().toString(), head(me).position().toString());
            toggle();
            assertTrue(getHead(me.getUUID()).isEmpty());
            MC.connection = null;
            toggle();
            assertTrue(Freecam.isEnabled() && getHead(me.getUUID()).isEmpty());
        });
    }

    @Test
    void serverKeepsOneValidHeadUntilOwnerGoes() {
        send(other, 3, 66);
        var head = head(other);
        send(other, 4, 66);
        LEVEL.tickEntities();
        send(other, 4, 577);
        send(other, 50, 66);
        // The first update spawns a head at x 3; none of the later updates (x 4, y 577, x 50)
        // moves it off x 3.
        assertEquals(3, head.getX());
        // Yaw 400 comes out wrapped to 40, and pitch 100 comes out clamped to 90.
        handleState(other, new FreecamStatePayload(true, 4, 66, 4, 400, 100));
        assertEquals(List.of(40F, 90F), List.of(head.getYRot(), head.getXRot()));
        // A NaN coordinate removes the head, and y 364 does not create a new one.
        send(other, Double.NaN, 66);
        assertTrue(head.isRemoved());
        send(other, 0, 364);
        assertTrue(getHead(other.getUUID()).isEmpty());
        // Logging out, respawning, changing dimension and dying each remove the owner's head; a
        // new head is sent before each event.
        for (var gone : List.of(new PlayerEvent.PlayerLoggedOutEvent(me), new PlayerEvent.PlayerRespawnEvent(me),
                new PlayerEvent.PlayerChangedDimensionEvent(me), new LivingDeathEvent(me))) {
            send(me, 1, 66);
            head = head(me);
            NeoForge.EVENT_BUS.post(gone);
            assertTrue(head.isRemoved());
        }
        send(other, 1, 66);
        head = head(other);
        // An owner gone from the player list loses its head at the next entity tick, and a
        // discarded owner cannot create one.
        SERVER.getPlayerList().getPlayers().remove(other);
        LEVEL.tickEntities();
        assertTrue(head.isRemoved());
        other.discard();
        send(other, 1, 66);
        assertTrue(getHead(other.getUUID()).isEmpty());
        // Stopping the server removes the head left for me.
        send(me, 1, 66);
        stop();
        assertTrue(getHead(me.getUUID()).isEmpty());
    }

    @Test
    void othersHeadsDrawnWithSkinOwnNot() {
        // The renderer comes from the factory that the mod registers for the spectator head type.
        var renderer = (SpectatorHeadRenderer) MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers())
                .renderers.get(SPECTATOR_HEAD.get()).create(new EntityRendererProvider.Context());
        asClient(() -> {
            var info = new PlayerInfo(other.getGameProfile());
            MC.connection.playerInfo.put(other.getUUID(), info);
            var head = new SpectatorHeadEntity(SPECTATOR_HEAD.get(), LEVEL);
            var drawn = new MultiBufferSource();
            // The head is drawn for other with a PlayerInfo, then for me, then for other after the
            // info is cleared. The expected list holds other's skin and then the default skin for
            // its UUID, and nothing for my own head.
            for (ServerPlayer owner : List.of(other, me, other)) {
                head.setOwnerUUID(owner.getUUID());
                renderer.render(head, 0, 1, new PoseStack(), drawn, 0);
                MC.connection.playerInfo.clear();
            }
            assertEquals(List.of(RenderType.entityTranslucent(info.getSkin().texture()),
                    RenderType.entityTranslucent(DefaultPlayerSkin.get(other.getUUID()).texture())), drawn.renderTypes);
            // Heads are drawn white with alpha 0x40 out of 0xFF, about a quarter opaque.
            assertEquals(0x40FFFFFF, drawn.vertices.getFirst().color);
        });
    }

    /**
     * Players must be in this list: removing one makes its head go away at the next entity tick.
     */
    static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "P"));
        SERVER.getPlayerList().getPlayers().add(player);
        return player;
    }

    static void chunks(Level level) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) level.getChunkSource().load(x, z);
        }
    }

    /**
     * Sends an enabled state at z 0.5 with yaw and pitch 0, so only x and y vary between calls.
     */
    static void send(ServerPlayer player, double x, double y) {
        handleState(player, new FreecamStatePayload(true, x, y, 0.5, 0, 0));
    }

    static SpectatorHeadEntity head(ServerPlayer player) {
        return getHead(player.getUUID()).orElseThrow();
    }

    /**
     * The finally block turns the camera off and clears the client fields even when an assertion
     * fails, so the next test starts with no client world.
     */
    void asClient(Runnable body) {
        MC.level = new ClientLevel();
        chunks(MC.level);
        MC.player = new LocalPlayer(MC, MC.level, me.getGameProfile());
        MC.connection = new Connection(SERVER);
        try {
            body.run();
        } finally {
            MC.connection = null;
            if (Freecam.isEnabled()) toggle();
            MC.player = null;
            MC.level = null;
            MC.setCameraEntity(null);
        }
    }

    /**
     * A press and release of F4 followed by one tick toggles the camera.
     */
    static void toggle() {
        KeyMapping.set(InputConstants.KEY_F4, true);
        KeyMapping.set(InputConstants.KEY_F4, false);
        tick();
    }

    static void tick() {
        GAME_BUS.post(new ClientTickEvent.Pre());
        GAME_BUS.post(new ClientTickEvent.Post());
        LEVEL.tickEntities();
    }
}
