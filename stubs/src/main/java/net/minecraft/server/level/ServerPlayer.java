// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Set by the host when the player joins. */
    public Connection connection;

    public ServerPlayer(GameProfile profile) {
        super(null, profile);
    }

    public String getScoreboardName() {
        return getGameProfile().getName();
    }
}
