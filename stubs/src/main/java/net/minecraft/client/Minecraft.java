// Stand-in for Minecraft's client class: the newer API's members and Minecraft 1.8.9's obfuscated
// fields side by side, on the one client instance of this process.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.extract.LevelExtractor;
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

    // ---- newer API: drawing the level and screens (xcam) ----
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final LevelExtractor levelExtractor = new LevelExtractor(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final Gui gui = new Gui();

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Shows the screen (null: back to the game). */
    public void setScreen(Screen screen) {
        if (screen != null) screen.minecraft = this;
        gui.screen = screen;
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    // ---- newer API: the connection to the server (LegacyFreecam, NeoForge) ----
    /** The loopback connection to the integrated server; the host sets it when the client joins. */
    public net.minecraft.network.Connection connection;

    public net.minecraft.network.Connection getConnection() {
        return connection;
    }

    // ---- Minecraft 1.8.9, obfuscated names (FreeCamLegacy) ----

    /** The client instance, the same as {@link #getInstance()}. */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public final net.minecraft.client.settings.GameSettings field_71474_y = new net.minecraft.client.settings.GameSettings();
    public net.minecraft.world.World field_71441_e;
    public net.minecraft.client.entity.EntityPlayerSP field_71439_g;
    /** The open screen, null when none is open. */
    public Object field_71462_r;
    /** Whether the game window has the input focus. */
    public boolean field_71415_G = true;
    public net.minecraft.client.multiplayer.PlayerControllerMP field_71442_b = new net.minecraft.client.multiplayer.PlayerControllerMP();
    /** The crosshair target and the entity in it. */
    public net.minecraft.util.MovingObjectPosition field_71476_x;
    public net.minecraft.entity.Entity field_147125_j;
    public final net.minecraft.client.renderer.EntityRenderer field_71460_t = new net.minecraft.client.renderer.EntityRenderer();
    public final net.minecraft.client.gui.GuiIngame field_71456_v = new net.minecraft.client.gui.GuiIngame();
    private final net.minecraft.client.renderer.entity.RenderManager renderManager = new net.minecraft.client.renderer.entity.RenderManager();
    /** The entity the world is viewed from. */
    public net.minecraft.entity.Entity renderViewEntity;

    public net.minecraft.client.renderer.entity.RenderManager func_175598_ae() {
        return renderManager;
    }

    public void func_175607_a(net.minecraft.entity.Entity entity) {
        renderViewEntity = entity;
    }
}
