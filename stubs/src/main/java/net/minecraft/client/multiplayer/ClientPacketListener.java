// Stand-in for Minecraft's ClientPacketListener: the client's connection to the server, and the
// tab list it keeps.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class ClientPacketListener {
    public final MinecraftServer server;
    public final Map<UUID, PlayerInfo> playerInfo = new HashMap<>();

    public ClientPacketListener(MinecraftServer server) {
        this.server = server;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfo.get(id);
    }
}
