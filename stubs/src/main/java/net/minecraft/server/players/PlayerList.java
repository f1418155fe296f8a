// Stand-in for Minecraft's PlayerList: the players online on a server.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Joins a player over a loopback; modded: its client runs the mods. */
    public ServerPlayer placeNewPlayer(String name, boolean modded) {
        ServerPlayer player = new ServerPlayer(null, null, new GameProfile(UUID.randomUUID(), name));
        player.connection = new Connection(player, modded);
        players.add(player);
        return player;
    }
}
