// Stand-in for NeoForge's NetworkRegistry: whether a connection negotiated a channel.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;

public class NetworkRegistry {
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();

    public static NetworkRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isConnected(Connection connection, ResourceLocation id) {
        return connection.negotiated(id);
    }
}
