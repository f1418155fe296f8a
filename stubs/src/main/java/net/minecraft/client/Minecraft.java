// Stand-in for Minecraft's client class: the newer API's members and Minecraft 1.8.9's obfuscated
// fields side by side, on the one client instance of this process.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // ---- newer API: the client, its player, level, options and renderers (Freecam, xcam) ----

    // ---- newer API: the connection to the server (LegacyFreecam, NeoForge) ----
    /** The loopback connection to the integrated server; the host sets it when the client joins. */
    public net.minecraft.network.Connection connection;

    public net.minecraft.network.Connection getConnection() {
        return connection;
    }

    // ---- Minecraft 1.8.9, obfuscated names (FreeCamLegacy) ----
}
