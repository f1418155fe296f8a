/*
 * Tests the legacy Forge build against a hand-built world. One player at (0.5, 64, 0.5) is set
 * once as the client's player and view entity, and the mod's init registers its handlers on the
 * FML and Forge buses. Key presses post key input events, ticks post client tick events, and
 * frames post camera setup events whose edited yaw and pitch are read back. Since every test
 * shares this state, each one puts the player, settings and world back as it found them.
 */
package net.peldero.freecam.legacy;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.input.Keyboard.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.event.EntityViewRenderEvent.CameraSetup;
import net.minecraftforge.client.event.EntityViewRenderEvent.FogDensity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FreeCamLegacyTest {
    private static final Minecraft MC = Minecraft.func_71410_x();
    private static final GameSettings S = MC.field_71474_y;
    /**
     * Entity id under which the camera is expected in the world's entity map.
     */
    private static final int CAMERA = -9210809;
    private static final World WORLD = new World();
    private static final EntityPlayerSP PLAYER = new EntityPlayerSP(WORLD, new GameProfile(new UUID(0, 1), "P"));

    @BeforeAll
    static void load() {
        new FreeCamLegacy().init(new FMLInitializationEvent());
        PLAYER.func_70107_b(0.5, 64, 0.5);
        PLAYER.func_82149_j(PLAYER);
        WORLD.func_73027_a(1, PLAYER);
        MC.field_71441_e = WORLD;
        MC.field_71439_g = PLAYER;
        MC.func_175607_a(PLAYER);
    }

    @AfterAll
    static void reset() {
        // Clears the client references and the mouse-over hit, so nothing after this class sees
        // this world.
        MC.field_71441_e = null;
        MC.field_71439_g = null;
        MC.func_175607_a(null);
        MC.field_71476_x = null;
    }

    private static void press(int key) {
        KeyBinding.press(key);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    private static void tick(TickEvent.Phase phase) {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(phase));
    }

    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /**
     * Handlers change the event's yaw and pitch in place, so the same object is returned to read
     * them.
     */
    private static CameraSetup frame() {
        CameraSetup setup = new CameraSetup(1, 0, 0);
        post(setup);
        return setup;
    }

    /** A frame in which the game turns the player by the mouse, clamped as it does; gives the camera's pitch. */
    private static float turn(float pitch) {
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        PLAYER.field_70125_A = Math.clamp(PLAYER.field_70125_A + pitch, -90F, 90F);
        return frame().pitch;
    }

    /**
     * Holds the keys for one END tick and requires the exact displacement, to within 1e-9.
     */
    private static void move(Entity camera, double dx, double dz, int... keys) {
        double x = camera.field_70165_t, z = camera.field_70161_v;
        for (int key : keys) setKeyDown(key, true);
        tick(TickEvent.Phase.END);
        for (int key : keys) setKeyDown(key, false);
        assertEquals(x + dx, camera.field_70165_t, 1e-9);
        assertEquals(z + dz, camera.field_70161_v, 1e-9);
    }

    @Test
    void startUnbindsTheStreamKeyAndRegistersBothBindings() {
        // The stream key is left unbound (code 0), and F4 and F6 are the last two bindings in the
        // list.
        assertEquals(0, S.field_152396_an.func_151463_i());
        List<KeyBinding> all = S.keyBindings;
        assertEquals(List.of(KEY_F4, KEY_F6), all.subList(all.size() - 2, all.size()).stream().map(KeyBinding::func_151463_i).toList());
    }

    @Test
    void f4FliesTheCameraAndRestoresEverything() {
        float gamma = S.field_74333_Y;
        S.field_74320_O = 2;
        MovementInput input = PLAYER.field_71158_b;
        // Turning on puts the camera under CAMERA, shows the activation message, raises gamma to
        // 1000, forces first person and swaps in another movement input; turning off restores each
        // of these.
        press(KEY_F4);
        Entity camera = MC.renderViewEntity;
        assertSame(WORLD.entities.get(CAMERA), camera);
        assertNotSame(PLAYER, camera);
        assertEquals("FreeCam aktiviert", MC.field_71456_v.message);
        assertEquals(1000F, S.field_74333_Y);
        assertEquals(0, S.field_74320_O);
        assertNotSame(input, PLAYER.field_71158_b);
        // At yaw 0, W moves +1 in z, W+A moves sqrt(0.5) on each axis (still a step of 1), and
        // sprint with W moves 3.
        move(camera, 0, 1, KEY_W);
        move(camera, Math.sqrt(0.5), Math.sqrt(0.5), KEY_W, KEY_A);
        move(camera, 0, 3, KEY_W, KEY_LCONTROL);
        // The mouse turn of 90 is moved onto the camera: the frame yaw reads 270, the player is
        // set back to 0, and W then moves 1 along -X.
        PLAYER.field_70177_z = 90; // the game turns the player by the mouse
        assertEquals(270F, frame().yaw);
        assertEquals(0F, PLAYER.field_70177_z);
        move(camera, -1, 0, KEY_W);
        // Mouse event 0 is cancelled while -1 passes; fog is cancelled with density 0, and the
        // hand event is cancelled.
        assertTrue(post(new MouseEvent(0)));
        assertFalse(post(new MouseEvent(-1)));
        FogDensity fog = new FogDensity(1, 0.1F);
        assertTrue(post(fog));
        assertEquals(0F, fog.density);
        assertTrue(post(new RenderHandEvent()));
        press(KEY_F4);
        assertEquals("FreeCam deaktiviert", MC.field_71456_v.message);
        assertEquals(gamma, S.field_74333_Y);
        assertEquals(2, S.field_74320_O);
        assertSame(input, PLAYER.field_71158_b);
        assertSame(PLAYER, MC.renderViewEntity);
        assertNull(WORLD.entities.get(CAMERA));
        S.field_74320_O = 0;
        // From a player pitch of 90, turns of -60, +40 and 0 give camera pitches 30, 70 and 70,
        // and the player's pitch reads 90 again afterwards, so each turn and its clamp build on
        // the camera's pitch.
        PLAYER.field_70125_A = 90;
        press(KEY_F4);
        assertEquals(30F, turn(-60));
        assertEquals(70F, turn(40));
        assertEquals(70F, turn(0));
        assertEquals(90F, PLAYER.field_70125_A);
        press(KEY_F4);
        PLAYER.field_70125_A = 0;
    }

    @Test
    void f6FollowsPulledInByWallsAndAimsFromThePlayer() {
        // F6 places the camera 18 up and 28 behind the player's eye, looking back at it: yaw 180
        // and a pitch of atan2(18, 28) in degrees.
        press(KEY_F6);
        Entity camera = MC.renderViewEntity;
        Vec3 eye = PLAYER.func_174824_e(1);
        CameraSetup setup = frame();
        assertEquals(180F, setup.yaw);
        assertEquals(Math.toDegrees(Math.atan2(18, 28)), setup.pitch, 1e-4);
        assertEquals(0, eye.func_72441_c(0, 18, -28).func_72438_d(camera.func_174824_e(1)), 1e-6);
        // A block at z 4 becomes the mouse-over hit at z 4 with no entity pointed at; a player
        // placed at z 3 then takes the hit, at z 2.6.
        WORLD.blocks.add(List.of(0, 65, 4));
        frame();
        assertEquals(MovingObjectPosition.MovingObjectType.BLOCK, MC.field_71476_x.field_72313_a);
        assertEquals(4, MC.field_71476_x.field_72307_f.field_72449_c, 1e-9);
        assertNull(MC.field_147125_j);
        EntityOtherPlayerMP other = new EntityOtherPlayerMP(WORLD, new GameProfile(new UUID(0, 2), "O"));
        other.func_70107_b(0.5, 64, 3);
        WORLD.func_73027_a(2, other);
        frame();
        assertSame(other, MC.field_147125_j);
        assertEquals(2.6, MC.field_71476_x.field_72307_f.field_72449_c, 1e-6);
        // A block at (0, 71, -9) on the line to the camera pulls it in. Its face at z -8 is 8.5
        // from the eye's z of 0.5, so the camera sits at 8.5 / 28 of hypot(18, 28), less 0.5.
        WORLD.blocks.add(List.of(0, 71, -9));
        frame();
        assertEquals(8.5 / 28 * Math.hypot(18, 28) - 0.5, eye.func_72438_d(camera.func_174824_e(1)), 1e-6);
        WORLD.blocks.add(List.of(0, 66, -1));
        frame();
        assertEquals(2, eye.func_72438_d(camera.func_174824_e(1)), 1e-6);
        // The player is the last entity drawn when the world pass ends.
        post(new RenderWorldLastEvent(1));
        assertTrue(MC.func_175598_ae().drawn.getLast().startsWith("EntityPlayerSP"));
        press(KEY_F6);
        assertEquals("Follow-Kamera deaktiviert", MC.field_71456_v.message);
        assertSame(PLAYER, MC.renderViewEntity);
        // Removes the test blocks and the other player so later tests see an empty world.
        WORLD.blocks.clear();
        WORLD.func_73028_b(2);
    }

    @Test
    void packetEachTickAndWorldChangeTurnsOff() {
        List<C03PacketPlayer> sent = PLAYER.field_71174_a.sent;
        int count = sent.size();
        tick(TickEvent.Phase.END);
        press(KEY_F6);
        PLAYER.field_70177_z = 30;
        // The START tick sends nothing; the END tick sends one packet with the player's position,
        // yaw 30 and pitch 0.
        tick(TickEvent.Phase.START);
        assertEquals(count, sent.size());
        tick(TickEvent.Phase.END);
        assertEquals(count + 1, sent.size());
        C03PacketPlayer packet = sent.getLast();
        assertEquals(List.of(0.5, 64.0, 0.5, 30F, 0F), List.of(packet.x, packet.y, packet.z, packet.yaw, packet.pitch));
        // Swapping the client world turns the follow camera off: two END ticks send no packet and
        // the view returns to the player, while the camera entity is still found in the old world.
        MC.field_71441_e = new World();
        tick(TickEvent.Phase.END);
        tick(TickEvent.Phase.END);
        assertEquals(count + 1, sent.size());
        assertSame(PLAYER, MC.renderViewEntity);
        assertNotNull(WORLD.func_73028_b(CAMERA));
        MC.field_71441_e = WORLD;
        PLAYER.field_70177_z = 0;
    }
}
