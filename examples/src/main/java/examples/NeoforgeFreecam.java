/*
 * Runs the Freecam NeoForge mod against a client that has joined an integrated server with an
 * overworld and a nether, then replays host actions from standard input. main reuses
 * FabricFreecam's level and player, adds the local player to the server, hooks NeoForge client
 * ticks and server entity ticks onto the host's client tick, and loads the mod by posting its
 * registration and setup events on a new mod bus. act handles server-side actions such as joining,
 * leaving, dying, respawning, changing dimension and free-camera state packets, and hands
 * everything else to FabricFreecam.act. The head renderer captured by load is used by show to draw
 * each spectator head in both levels.
 */
package examples;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.peldero.freecam.forge.FreecamNeoforge;
import net.peldero.freecam.forge.FreecamNeoforgeClient;
import net.peldero.freecam.spectator.SpectatorHeadEntity;
import net.peldero.freecam.spectator.SpectatorHeadRegistry;
import net.peldero.freecam.spectator.network.FreecamStatePayload;

/**
 * Runs FreecamNeoforge on the stand-in host as NeoForge would, with an integrated server that the
 * client has joined, then reads host actions from standard input (README).
 */
public final class NeoforgeFreecam {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final ServerLevel OVERWORLD = new ServerLevel(SERVER);
    private static final ServerLevel NETHER = new ServerLevel(SERVER);
    private static final ModContainer MOD = new ModContainer();
    /**
     * Created once in load from the registered renderer factory; null until load has run.
     */
    private static EntityRenderer<SpectatorHeadEntity> headRenderer;

    private NeoforgeFreecam() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        FabricFreecam.joinSmallLevel(mc);
        for (int x = -2; x <= 2; x++) {
            // Loads the same 5 by 5 chunk grid in the server's overworld as the client level has.
            for (int z = -2; z <= 2; z++) OVERWORLD.getChunkSource().load(x, z);
        }
        mc.connection = new Connection(SERVER);
        // The client's own profile joins, so the server holds a player with the client player's
        // UUID for the tick hook to move.
        join(mc, mc.player.getGameProfile());
        // The host's client tick carries NeoForge's; then, while connected, the server ticks.
        ClientTickEvents.START_CLIENT_TICK.register(client -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // Once stop has cleared the connection, only the Post event is posted and the server's
            // entities stop ticking.
            if (client.connection == null) return;
            Entity self = SERVER.getPlayerList().getPlayer(client.player.getUUID());
            // The server copy of the client player follows the client's position every tick, with
            // yaw and pitch set to 0.
            if (self != null) self.moveTo(client.player.getX(), client.player.getY(), client.player.getZ(), 0, 0);
            OVERWORLD.tickEntities();
            NETHER.tickEntities();
        });
        // load runs after the tick hooks are in place, so the mod's client-tick listeners are
        // reached through them.
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                // Runtime failures such as a missing player or a bad number are reported and
                // reading continues; a ReflectiveOperationException from FabricFreecam.act is not
                // caught and ends main.
                if (!line.isBlank() && !act(mc, line.trim().split("\\s+"))) System.out.println("unknown action: " + line);
            } catch (RuntimeException e) {
                System.out.println("bad action: " + line + " (" + e + ")");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void load() {
        IEventBus modBus = BusBuilder.builder().build();
        // The mod id comes from the Mod annotation and is added to the loading mod list before the
        // mod is constructed.
        String modId = FreecamNeoforge.class.getAnnotation(Mod.class).value();
        FMLLoader.getLoadingModList().getMods().add(new ModInfo(modId));
        new FreecamNeoforge(modBus, Dist.CLIENT, MOD);
        EventBusSubscriber subscriber = FreecamNeoforgeClient.class.getAnnotation(EventBusSubscriber.class);
        // The client subscriber class is registered only if its annotation names this mod and
        // includes the client side.
        if (subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
            NeoForge.EVENT_BUS.register(FreecamNeoforgeClient.class);
        }
        // Registries are posted first, so SPECTATOR_HEAD can be resolved by the time the renderers
        // are read below.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        // post returns the event itself; the factory registered for the head entity type is called
        // with a new context, and the renderer is kept for showHeads.
        headRenderer = (EntityRenderer<SpectatorHeadEntity>) modBus.post(new EntityRenderersEvent.RegisterRenderers()).renderers
                .get(SpectatorHeadRegistry.SPECTATOR_HEAD.get()).create(new EntityRendererProvider.Context());
        System.out.println("loaded " + modId);
    }

    private static boolean act(Minecraft mc, String[] words) throws ReflectiveOperationException {
        List<ServerPlayer> players = SERVER.getPlayerList().getPlayers();
        // These five actions need an existing player named by the second word; player throws
        // NoSuchElementException otherwise.
        ServerPlayer player = words[0].matches("leave|die|respawn|dimension|cam") ? player(words[1]) : null;
        switch (words[0]) {
            // The UUID is derived from the name's bytes, so the same name always gets the same id.
            case "join" -> join(mc, new GameProfile(UUID.nameUUIDFromBytes(words[1].getBytes()), words[1]));
            case "leave" -> {
                players.remove(player);
                // Leaving also drops the client's PlayerInfo for that UUID before the logout
                // event.
                mc.connection.playerInfo.remove(player.getUUID());
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            }
            case "die" -> {
                // The player is marked removed as killed before the death event is posted.
                player.remove(Entity.RemovalReason.KILLED);
                NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
            }
            case "respawn" -> {
                // A new ServerPlayer with the same profile, placed in the overworld, takes the old
                // one's index, and the event carries the new object.
                players.set(players.indexOf(player), player = new ServerPlayer(SERVER, OVERWORLD, player.getGameProfile()));
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            case "dimension" -> {
                // Toggles between the two levels: the overworld goes to the nether, any other
                // level to the overworld.
                player.setLevel(player.level() == OVERWORLD ? NETHER : OVERWORLD);
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            // "cam NAME off" sends the disabled state; otherwise three doubles and two floats
            // follow, as in "cam Alex 1 65 2 90 0", and are delivered as if NAME's client had sent
            // them.
            case "cam" -> PacketDistributor.receiveOnServer(player, words[2].equals("off") ? FreecamStatePayload.disabled()
                    : new FreecamStatePayload(true, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
            case "stop" -> {
                NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
                // Without a connection the tick hook returns early, so server entities stop
                // ticking.
                mc.connection = null;
            }
            case "config" -> {
                Screen mods = new Screen(Component.translatable("fml.menu.mods.title")) { };
                // The mods screen is shown first and passed as the parent of the config screen.
                mc.setScreen(mods);
                // orElseThrow fails if the mod registered no config screen factory.
                mc.setScreen(MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MOD, mods));
            }
            // Escape goes to whichever screen is open; with none open this throws
            // NullPointerException, which main reports as a bad action.
            case "esc" -> mc.gui.screen.keyPressed(InputConstants.KEY_ESCAPE);
            case "show" -> {
                // show prints the shared report first, then the heads.
                FabricFreecam.act(mc, words);
                showHeads(mc);
            }
            default -> {
                // Anything else goes to FabricFreecam.act, whose false result makes main print the
                // line as unknown.
                return FabricFreecam.act(mc, words);
            }
        }
        // After config or esc, the current screen's title key is printed, or none.
        if (words[0].matches("config|esc")) System.out.println("screen " + (mc.gui.screen == null ? "none" : mc.gui.screen.getTitle().key()));
        return true;
    }

    private static void join(Minecraft mc, GameProfile profile) {
        // The new server player always starts in the overworld, and the client gets a matching
        // PlayerInfo keyed by the profile id.
        SERVER.getPlayerList().getPlayers().add(new ServerPlayer(SERVER, OVERWORLD, profile));
        mc.connection.playerInfo.put(profile.getId(), new PlayerInfo(profile));
    }

    private static ServerPlayer player(String name) {
        // Takes the first player whose profile name matches exactly; none throws
        // NoSuchElementException.
        return SERVER.getPlayerList().getPlayers().stream().filter(player -> player.getGameProfile().getName().equals(name))
                .findFirst().orElseThrow();
    }

    /** The server's heads, as the client's head renderer draws them. */
    private static void showHeads(Minecraft mc) {
        for (ServerLevel level : List.of(OVERWORLD, NETHER)) {
            for (Entity entity : level.entitiesForRendering()) {
                // Skips other entities and heads already removed.
                if (!(entity instanceof SpectatorHeadEntity head) || head.isRemoved()) continue;
                MultiBufferSource drawn = new MultiBufferSource();
                // Each head renders into a new buffer source, so the render types and vertices
                // printed belong to that head alone.
                headRenderer.render(head, head.getYRot(), 1.0F, new PoseStack(), drawn, 0);
                ServerPlayer owner = head.getOwner();
                // A head with no owner prints null; the colour shown is the first vertex's, in
                // hex.
                System.out.printf("head of %s%s at %s yaw %.1f pitch %.1f: drew %s%n", owner == null ? null : owner.getGameProfile().getName(),
                        level == NETHER ? " in the nether" : "", head.position(), head.getYRot(), head.getXRot(),
                        drawn.renderTypes.isEmpty() ? "nothing" : drawn.renderTypes + " colour " + Integer.toHexString(drawn.vertices.getFirst().color));
            }
        }
    }
}
