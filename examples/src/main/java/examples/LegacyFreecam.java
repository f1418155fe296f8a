/*
 * Loads LegacyFreecam on a server with one player, either through its NeoForge entry with events
 * posted on the NeoForge bus, or through its Fabric entry points, whose registered listeners are
 * called directly. It then replays host actions from standard input. The neo flag, chosen by the
 * first argument, decides which of the two event paths each action takes; post does nothing on
 * Fabric. PLAYERS maps names to server players in join order alongside the server's player list,
 * and the client uses the connection of the first player, "Player".
 */
package examples;

import com.calnotro.legacyfreecam.client.ClientRuntime;
import com.calnotro.legacyfreecam.fabric.FabricClient;
import com.calnotro.legacyfreecam.fabric.FabricServer;
import com.calnotro.legacyfreecam.neoforge.ControlPayload;
import com.calnotro.legacyfreecam.neoforge.NeoMod;
import com.calnotro.legacyfreecam.server.ModServer;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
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

/** LegacyFreecam loaded as NeoForge or Fabric would (first argument; then other mods' ids), host actions from stdin. */
public final class LegacyFreecam {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final Map<String, ServerPlayer> PLAYERS = new LinkedHashMap<>();
    private static boolean neo;

    public static void main(String[] args) {
        neo = args[0].equals("neoforge");
        if (neo) {
            // On NeoForge, every argument after the first becomes an installed mod id in ModList.
            ModList.get().ids.addAll(Arrays.asList(args).subList(1, args.length));
            IEventBus modBus = BusBuilder.builder().build();
            new NeoMod(modBus, Dist.CLIENT);
            // Payload handlers are registered on the mod bus before the server starts and before
            // any player joins.
            modBus.post(new RegisterPayloadHandlerEvent());
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(SERVER));
        } else {
            new FabricServer().onInitialize();
            new FabricClient().onInitializeClient();
            // Each registered SERVER_STARTED listener is called directly with SERVER.
            ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.accept(SERVER));
        }
        // "Player" always joins with the mod present, and the client side uses this player's
        // connection.
        PLAYERS.put("Player", SERVER.getPlayerList().placeNewPlayer("Player", true));
        Minecraft.getInstance().connection = PLAYERS.get("Player").connection;
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] word = line.split("\\s+");
            try {
                switch (word[0]) {
                    case "tick" -> {
                        // Each tick posts START then END; on Fabric post does nothing and the
                        // END_SERVER_TICK listeners run instead. A missing or bad count throws and
                        // is reported as failed.
                        for (int i = Integer.parseInt(word[1]); i > 0; i--) {
                            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                            if (!neo) ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.accept(SERVER));
                        }
                    }
                    // A join line ending in " nomod" places a player without the mod, as in "join
                    // Alex nomod"; joining an existing name replaces its map entry.
                    case "join" -> PLAYERS.put(word[1], SERVER.getPlayerList().placeNewPlayer(word[1], !line.endsWith(" nomod")));
                    case "dimension" -> post(new PlayerEvent.PlayerChangedDimensionEvent(player(word[1])));
                    case "respawn" -> post(new PlayerEvent.PlayerRespawnEvent(player(word[1])));
                    case "leave" -> {
                        ServerPlayer player = player(word[1]);
                        // The player leaves both the map and the server list before the logout
                        // event is posted.
                        SERVER.getPlayerList().getPlayers().remove(PLAYERS.remove(word[1]));
                        post(new PlayerEvent.PlayerLoggedOutEvent(player));
                        if (!neo) ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.accept(player.connection, SERVER));
                        // If the leaving player's connection was the client's, the client is left
                        // with none.
                        if (Minecraft.getInstance().connection == player.connection) Minecraft.getInstance().connection = null;
                    }
                    case "stop" -> {
                        post(new ServerStoppingEvent());
                        if (!neo) ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(listener -> listener.accept(SERVER));
                    }
                    case "send" -> {
                        // The third word is parsed as hex into the payload bytes; odd length or a
                        // non-hex character throws IllegalArgumentException, which is caught
                        // below.
                        byte[] data = HexFormat.of().parseHex(word[2]);
                        // The payload class matches the loader in use.
                        CustomPacketPayload payload = neo ? new ControlPayload(data) : new com.calnotro.legacyfreecam.fabric.ControlPayload(data);
                        var connection = player("Player").connection;
                        // "send server" sends a serverbound packet over Player's connection; any
                        // other direction word sends a clientbound one.
                        if (word[1].equals("server")) connection.send(new ServerboundCustomPayloadPacket(payload));
                        else connection.send(new ClientboundCustomPayloadPacket(payload));
                    }
                    case "show" -> {
                        // Server state is printed for every player in join order, then whether the
                        // client runtime sees the channel.
                        PLAYERS.values().forEach(p -> System.out.println("server: " + p.getScoreboardName() + " " + ModServer.state(p)));
                        System.out.println("client: channel " + (ClientRuntime.available() ? "available" : "not available"));
                    }
                    default -> System.out.println("unknown line, skipped: " + line);
                }
            } catch (RuntimeException e) {
                // Any runtime failure, including an unknown player from player(), is printed and
                // reading continues.
                System.out.println("failed: " + e);
            }
        }
    }

    private static ServerPlayer player(String name) {
        // An unknown name throws NullPointerException with the message "no player <name>".
        return Objects.requireNonNull(PLAYERS.get(name), "no player " + name);
    }

    /** Fabric has its own events, or none the mod listens to. */
    private static void post(Event event) {
        if (neo) NeoForge.EVENT_BUS.post(event);
    }
}
