/*
 * Drives the Freecam Fabric client entry point through a scripted session. main builds a level
 * with a stone floor and a wall, puts a local player in it, initialises the mod, then passes each
 * line of standard input to act. act turns words into host calls: ticking the client, setting key
 * states looked up by reflection on InputConstants, turning the player, placing stone, and two
 * reports. show and voice call mixin handler methods directly through inject and handle, which
 * find a private handler by name and pass it a callback object, so the woven behaviour can be
 * watched without weaving. The static source holds one OpenAL source shared by every voice action.
 */
package examples;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Camera;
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
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.fabric.FreecamFabric;
import net.peldero.freecam.mixins.PlasmoVoiceListenerMixin;
import net.peldero.freecam.mixins.PlasmoVoiceSourceMixin;
import net.peldero.freecam.mixins.PlasmoVoiceSpatialMixin;
import net.peldero.freecam.util.FreeCamera;
import net.peldero.xcam.fabric.mixins.BlockRenderDispatcherMixin;
import net.peldero.xcam.fabric.mixins.LevelRendererMixin;

import org.joml.Vector3fc;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs FreecamFabric on the stand-in client as Fabric Loader would, then reads host actions from
 * standard input: tick N, press KEY, release KEY (KEY as in InputConstants: W, A, S, D, SPACE,
 * LSHIFT, LCONTROL, F4, F6), look YAW PITCH, block X Y Z, show, voice.
 */
public final class FabricFreecam {
    /** The OpenAL source of the voice action, 0 until OpenAL is opened. */
    private static int source;

    private FabricFreecam() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        // joinSmallLevel runs before the mod is initialised, so mc.level and mc.player are already
        // set when onInitializeClient runs.
        joinSmallLevel(mc);
        new FreecamFabric().onInitializeClient();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Lines are trimmed and split on runs of whitespace, and blank lines are skipped.
            // Exceptions from act, such as a missing word or a bad number, are not caught here and
            // end main.
            if (!line.isBlank() && !act(mc, line.trim().split("\\s+"))) System.out.println("unknown action: " + line);
        }
    }

    /** A stone floor and a wall in a 5 by 5 chunk level, with the player at the origin. */
    public static void joinSmallLevel(Minecraft mc) {
        ClientLevel level = new ClientLevel();
        for (int x = -2; x <= 2; x++) {
            // Chunks -2..2 on both axes cover block coordinates -32 to 47, so every block placed
            // below (x and z within -4..8) lies in a loaded chunk.
            for (int z = -2; z <= 2; z++) level.getChunkSource().load(x, z);
        }
        for (int x = -4; x <= 4; x++) {
            // Floor: a 9 by 9 square of stone at y 63, x and z from -4 to 4, directly under the
            // player's feet at y 64.
            for (int z = -4; z <= 4; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), BlockState.STONE);
            // Wall: for each x in -4..4, stone from y 64 to 67 at z 8, four blocks high and eight
            // blocks from the player along z.
            for (int y = 64; y <= 67; y++) level.setBlockAndUpdate(new BlockPos(x, y, 8), BlockState.STONE);
        }
        LocalPlayer player = new LocalPlayer(mc, level, new GameProfile(UUID.randomUUID(), "Player"));
        // Centres the player on block (0, 64, 0), standing on the floor, with yaw and pitch 0.
        player.snapTo(0.5, 64, 0.5, 0, 0);
        level.addEntity(player);
        mc.level = level;
        mc.player = player;
        // The player starts as the camera entity; show compares getCameraEntity with the free
        // camera to report which one the view comes from.
        mc.setCameraEntity(player);
    }

    /** Carries out one host action; false when it is not one of the shared vocabulary. */
    public static boolean act(Minecraft mc, String[] words) throws ReflectiveOperationException {
        // Missing words throw ArrayIndexOutOfBoundsException and bad numbers
        // NumberFormatException, and both propagate to the caller.
        switch (words[0]) {
            case "tick" -> {
                // With no count one tick runs, and a count of 0 or less runs none; "tick 3" calls
                // mc.tick three times.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) mc.tick();
            }
            // The name is upper-cased and read as the static int field KEY_<NAME> of
            // InputConstants, so "press w" uses KEY_W; an unknown name throws
            // NoSuchFieldException. The key stays held until a release line names it.
            case "press", "release" ->
                KeyMapping.set(InputConstants.class.getField("KEY_" + words[1].toUpperCase()).getInt(null), words[0].equals("press"));
            case "look" -> {
                // Yaw and pitch are set on the player in degrees as given, with no range check.
                mc.player.setYRot(Float.parseFloat(words[1]));
                mc.player.setXRot(Float.parseFloat(words[2]));
            }
            // Always places stone, even where a block already stands.
            case "block" -> mc.level.setBlockAndUpdate(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    Integer.parseInt(words[3])), BlockState.STONE);
            case "show" -> show(mc);
            case "voice" -> voice(mc);
            default -> {
                // Only this branch returns false; every handled action falls through to true.
                return false;
            }
        }
        return true;
    }

    /**
     * Prints player and camera state, renders one frame, and reports what the two renderer mixins
     * make of it.
     */
    private static void show(Minecraft mc) throws ReflectiveOperationException {
        System.out.println("player " + describe(mc.player));
        FreeCamera camera = Freecam.getFreeCamera();
        // A null free camera is reported as off; otherwise the line adds its boundary glow and
        // contact normal and whether the client currently views from it.
        System.out.println(camera == null ? "camera off" : String.format("camera on %s glow %.3f normal %s, viewing from %s",
                describe(camera), camera.getBoundaryGlow(), camera.getBoundaryContactNormal(),
                mc.getCameraEntity() == camera ? "camera" : "player"));
        SubmitNodeStorage frame = mc.gameRenderer.render(1.0F);
        // The top byte of each packed vertex colour is read as alpha (color >>> 24), so 0x80FFFFFF
        // gives 128; with no vertices the maximum is 0.
        int maxAlpha = frame.vertices.stream().mapToInt(vertex -> vertex.color >>> 24).max().orElse(0);
        System.out.println("boundary grid " + frame.vertices.size() + " vertices, max alpha " + maxAlpha);
        int hidden = 0;
        // Replays each drawn block position through the block-render handler; a handler that
        // cancels its callback counts that block as hidden.
        for (BlockPos pos : mc.gameRenderer.blockRenderer.drawn) {
            if (inject(new BlockRenderDispatcherMixin() { }, "onRenderBatched", mc.level.getBlockState(pos), pos, mc.level)) hidden++;
        }
        System.out.println("blocks " + mc.gameRenderer.blockRenderer.drawn.size() + ", hidden " + hidden + ", sections marked dirty "
                + mc.levelExtractor.dirtySections.stream().map(s -> SectionPos.x(s) + "," + SectionPos.y(s) + "," + SectionPos.z(s)).toList());
        // The recorded dirty sections are cleared after printing, so the next show lists only
        // sections marked since.
        mc.levelExtractor.dirtySections.clear();
        LevelRenderState state = new LevelRenderState();
        // A delta tracker that ignores its argument and always reports 1.
        DeltaTracker deltaTracker = runsNormally -> 1.0F;
        mc.levelExtractor.extractVisibleEntities(mc.gameRenderer.mainCamera(), new Frustum(), deltaTracker, state);
        // The handler runs after the host's own extraction and receives the same state, so
        // whatever it changes in state.entityRenderStates appears in the listing below.
        inject(new LevelRendererMixin() { }, "onExtractVisibleEntities", mc.gameRenderer.mainCamera(), new Frustum(), deltaTracker, state);
        state.entityRenderStates.forEach(entity -> System.out.println("entity drawn at " + entity.position));
    }

    /** Calls a mixin's handler as its woven target would; true if it cancelled. */
    private static boolean inject(Object mixin, String handler, Object... args) throws ReflectiveOperationException {
        // The callback is created cancellable and named after the handler, then appended after the
        // target's arguments, the order in which mixin handlers take them.
        CallbackInfo ci = new CallbackInfo(handler, true);
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = ci;
        handle(mixin, handler, all);
        // True only if the handler cancelled the callback.
        return ci.isCancelled();
    }

    /**
     * Calls the voice-chat mixins' handlers as the woven Plasmo Voice methods would, with the main
     * camera's values and a source 10 blocks east of the player, and prints what OpenAL was set to.
     */
    private static void voice(Minecraft mc) throws ReflectiveOperationException {
        // OpenAL is opened on the first voice action only: the default device, a context made
        // current, and one source kept in the static field for every later call.
        if (source == 0) {
            long device = ALC10.alcOpenDevice((ByteBuffer) null);
            ALCCapabilities capabilities = ALC.createCapabilities(device);
            ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, (IntBuffer) null));
            AL.createCapabilities(capabilities);
            source = AL10.alGenSources();
        }
        // A frame is rendered first, so the main camera has been set up for this frame before its
        // position and vectors are read.
        mc.gameRenderer.render(1.0F);
        Camera camera = mc.gameRenderer.mainCamera();
        Vec3 at = camera.position();
        Vector3fc forward = camera.forwardVector();
        Vector3fc up = camera.upVector();
        Object listener = new PlasmoVoiceListenerMixin();
        // Each listener handler gets the OpenAL parameter and values that the wrapped AL call
        // would get; the orientation is six floats, forward then up.
        handle(listener, "freecam$anchorVoicePosition", AL10.AL_POSITION, (float) at.x, (float) at.y, (float) at.z);
        handle(listener, "freecam$rotateVoiceWithCamera", AL10.AL_ORIENTATION,
                new float[] {forward.x(), forward.y(), forward.z(), up.x(), up.y(), up.z()});
        Vec3 eye = mc.player.getEyePosition();
        // The anonymous subclass makes isRelative return false, so the source position is given as
        // absolute; handle looks the handler up on the superclass.
        handle(new PlasmoVoiceSpatialMixin() {
            @Override
            public boolean isRelative() {
                return false;
            }
        }, "freecam$projectVoiceBearing", source, AL10.AL_POSITION, new float[] {(float) eye.x + 10, (float) eye.y, (float) eye.z});
        // If the handler cancels this callback with a return value, that entity is reported below
        // as the source's listener.
        CallbackInfoReturnable<Entity> callback = new CallbackInfoReturnable<>("getListener", true);
        handle(new PlasmoVoiceSourceMixin(), "freecam$usePlayerForVoiceDistance", callback);

        // One-element arrays receive the floats that alGetListener3f and alGetSource3f write back.
        float[] x = new float[1], y = new float[1], z = new float[1], orientation = new float[6];
        AL10.alGetListener3f(AL10.AL_POSITION, x, y, z);
        AL10.alGetListenerfv(AL10.AL_ORIENTATION, orientation);
        System.out.printf("listener at (%.2f, %.2f, %.2f) forward (%.2f, %.2f, %.2f) up (%.2f, %.2f, %.2f)%n",
                x[0], y[0], z[0], orientation[0], orientation[1], orientation[2], orientation[3], orientation[4], orientation[5]);
        AL10.alGetSource3f(source, AL10.AL_POSITION, x, y, z);
        // The source position printed is what OpenAL holds after the spatial handler ran, and
        // isCancelled tells whether the listener entity was replaced.
        System.out.printf("source at (%.2f, %.2f, %.2f), its listener %s%n", x[0], y[0], z[0],
                callback.isCancelled() ? "the player " + describe(callback.getReturnValue()) : "its own (not replaced)");
    }

    /** Calls a mixin's handler method, private as woven ones are, on the given instance. */
    private static void handle(Object mixin, String name, Object... args) throws ReflectiveOperationException {
        // Anonymous subclasses declare only their overrides, so the handler is looked up on the
        // superclass; getDeclaredMethods includes private methods but not inherited ones.
        Class<?> type = mixin.getClass().isAnonymousClass() ? mixin.getClass().getSuperclass() : mixin.getClass();
        // The first declared method with that name is used, whatever its parameters; no match
        // throws NoSuchElementException.
        Method method = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().get();
        // setAccessible lets a private handler be invoked; an exception thrown inside it arrives
        // wrapped in InvocationTargetException.
        method.setAccessible(true);
        method.invoke(mixin, args);
    }

    /**
     * One-line summary shared by show and voice: feet position, eye position, and yaw and pitch to
     * one decimal.
     */
    private static String describe(Entity entity) {
        return String.format("at %s eye %s yaw %.1f pitch %.1f", entity.position(), entity.getEyePosition(),
                entity.getYRot(), entity.getXRot());
    }
}
