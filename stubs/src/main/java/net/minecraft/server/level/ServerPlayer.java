// Stand-in for Minecraft's ServerPlayer: a player on the server, with its profile and connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final GameProfile profile;
    /** Set by the host when the player joins. */
    public Connection connection;

    public ServerPlayer(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public String getScoreboardName() {
        return profile.getName();
    }
}
