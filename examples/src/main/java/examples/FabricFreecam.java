package examples;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.fabric.FreecamFabric;
import net.peldero.freecam.util.FreeCamera;
import net.peldero.xcam.fabric.mixins.BlockRenderDispatcherMixin;
import net.peldero.xcam.fabric.mixins.LevelRendererMixin;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs FreecamFabric on the stand-in client as Fabric Loader would, then reads host actions from
 * standard input: tick N, press KEY, release KEY (KEY as in InputConstants: W, A, S, D, SPACE,
 * LSHIFT, LCONTROL, F4, F6), look YAW PITCH, block X Y Z, show.
 */
public final class FabricFreecam {
    private FabricFreecam() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        joinSmallLevel(mc);
        new FreecamFabric().onInitializeClient();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !act(mc, line.trim().split("\\s+"))) System.out.println("unknown action: " + line);
        }
    }

    /** A stone floor and a wall in a 5 by 5 chunk level, with the player at the origin. */
    public static void joinSmallLevel(Minecraft mc) {
        ClientLevel level = new ClientLevel();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) level.getChunkSource().load(x, z);
        }
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), BlockState.STONE);
            for (int y = 64; y <= 67; y++) level.setBlockAndUpdate(new BlockPos(x, y, 8), BlockState.STONE);
        }
        LocalPlayer player = new LocalPlayer(mc, level, new GameProfile(UUID.randomUUID(), "Player"));
        player.snapTo(0.5, 64, 0.5, 0, 0);
        level.addEntity(player);
        mc.level = level;
        mc.player = player;
        mc.setCameraEntity(player);
    }

    /** Carries out one host action; false when it is not one of the shared vocabulary. */
    public static boolean act(Minecraft mc, String[] words) throws ReflectiveOperationException {
        switch (words[0]) {
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) mc.tick();
            }
            case "press", "release" ->
                KeyMapping.set(InputConstants.class.getField("KEY_" + words[1].toUpperCase()).getInt(null), words[0].equals("press"));
            case "look" -> {
                mc.player.setYRot(Float.parseFloat(words[1]));
                mc.player.setXRot(Float.parseFloat(words[2]));
            }
            case "block" -> mc.level.setBlockAndUpdate(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    Integer.parseInt(words[3])), BlockState.STONE);
            case "show" -> show(mc);
            default -> {
                return false;
            }
        }
        return true;
    }

    private static void show(Minecraft mc) throws ReflectiveOperationException {
        System.out.println("player " + describe(mc.player));
        FreeCamera camera = Freecam.getFreeCamera();
        System.out.println(camera == null ? "camera off" : String.format("camera on %s glow %.3f normal %s, viewing from %s",
                describe(camera), camera.getBoundaryGlow(), camera.getBoundaryContactNormal(),
                mc.getCameraEntity() == camera ? "camera" : "player"));
        SubmitNodeStorage frame = mc.gameRenderer.render(1.0F);
        int maxAlpha = frame.vertices.stream().mapToInt(vertex -> vertex.color >>> 24).max().orElse(0);
        System.out.println("boundary grid " + frame.vertices.size() + " vertices, max alpha " + maxAlpha);
        int hidden = 0;
        for (BlockPos pos : mc.gameRenderer.blockRenderer.drawn) {
            if (inject(new BlockRenderDispatcherMixin() { }, "onRenderBatched", mc.level.getBlockState(pos), pos, mc.level)) hidden++;
        }
        System.out.println("blocks " + mc.gameRenderer.blockRenderer.drawn.size() + ", hidden " + hidden + ", sections marked dirty "
                + mc.levelExtractor.dirtySections.stream().map(s -> SectionPos.x(s) + "," + SectionPos.y(s) + "," + SectionPos.z(s)).toList());
        mc.levelExtractor.dirtySections.clear();
        LevelRenderState state = new LevelRenderState();
        DeltaTracker deltaTracker = runsNormally -> 1.0F;
        mc.levelExtractor.extractVisibleEntities(mc.gameRenderer.mainCamera(), new Frustum(), deltaTracker, state);
        inject(new LevelRendererMixin() { }, "onExtractVisibleEntities", mc.gameRenderer.mainCamera(), new Frustum(), deltaTracker, state);
        state.entityRenderStates.forEach(entity -> System.out.println("entity drawn at " + entity.position));
    }

    /** Calls a mixin's handler as its woven target would; true if it cancelled. */
    private static boolean inject(Object mixin, String handler, Object... args) throws ReflectiveOperationException {
        CallbackInfo ci = new CallbackInfo(handler, true);
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = ci;
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                method.invoke(mixin, all);
            }
        }
        return ci.isCancelled();
    }

    private static String describe(Entity entity) {
        return String.format("at %s eye %s yaw %.1f pitch %.1f", entity.position(), entity.getEyePosition(),
                entity.getYRot(), entity.getXRot());
    }
}
