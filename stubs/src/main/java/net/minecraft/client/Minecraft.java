// Stand-in for Minecraft's client class: the newer API's members and Minecraft 1.8.9's obfuscated
// fields side by side, on the one client instance of this process.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // ---- newer API: the client, its player, level, options and renderers (Freecam, xcam) ----
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    /** Where the game keeps its files (its config folder among them): -Dminecraft.gameDir. */
    public File gameDirectory = new File(System.getProperty("minecraft.gameDir", "run"));
    private Entity cameraEntity;

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }

    /** One client tick: the start-of-tick handlers, the level's entities, the end-of-tick handlers. */
    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.listeners().forEach(listener -> listener.onStartTick(this));
        if (level != null) level.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    // ---- newer API: the connection to the server (LegacyFreecam, NeoForge) ----
    public net.minecraft.client.multiplayer.ClientPacketListener connection;
    public net.minecraft.client.gui.screens.Screen screen;

    public net.minecraft.client.multiplayer.ClientPacketListener getConnection() {
        return connection;
    }

    public void setScreen(net.minecraft.client.gui.screens.Screen screen) {
        if (screen != null) screen.minecraft = this;
        this.screen = screen;
    }

    // ---- Minecraft 1.8.9, obfuscated names (FreeCamLegacy) ----
}
