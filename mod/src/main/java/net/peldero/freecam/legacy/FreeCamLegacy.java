/*
 * Detaches the player's view into a separate camera entity, either flown by the movement keys
 * (FREECAM) or held behind and above the player (FOLLOW). Key presses switch modes: the enable
 * methods save the player's look, movement input and some game options, add a CameraEntity under a
 * fixed id and make it the view entity, while disable and forceOff put all of that back. Each
 * client tick moves the free camera or feeds the player's own input back to it, then sends the
 * player's position and look to the server. The render handlers shift mouse turning from the
 * player onto the camera, place the follow camera, redraw the player and hide the hand. All
 * handlers share the mode, camera and saved fields.
 */
package net.peldero.freecam.legacy;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@Mod(
        modid = "freecam",
        name = "FreeCam",
        version = "1.1.0",
        clientSideOnly = true,
        acceptedMinecraftVersions = "[1.8.9]"
)
public class FreeCamLegacy {

    /**
     * Cached once at class load; the player and world are read from it live on every event, so
     * handlers null-check them because they are absent between worlds.
     */
    private static final Minecraft MC = Minecraft.func_71410_x();

    /**
     * Added to the camera position once per client tick, so walking moves 1 block per tick and
     * sprint moves 3 (2.55 vertically).
     */
    private static final double FREECAM_SPEED = 1.0D;
    private static final double VERTICAL_SPEED = 0.85D;
    private static final double SPRINT_MULTIPLIER = 3.0D;
    /**
     * The follow camera sits 28 blocks behind and 18 above the player's eye, giving a fixed
     * downward pitch of atan2(18, 28), about 32.7 degrees.
     */
    private static final double FOLLOW_DISTANCE = 28.0D;
    private static final double FOLLOW_HEIGHT = 18.0D;
    /**
     * One fixed id is used both to add and to remove the camera, so at most one camera exists in
     * the world at a time.
     */
    private static final int CAMERA_ENTITY_ID = -9210809;

    private KeyBinding toggleFreeCamKey;
    private KeyBinding toggleFollowKey;

    private enum Mode {OFF, FREECAM, FOLLOW}

    /**
     * The camera is non-null exactly while the mode is not OFF, because every method that changes
     * the mode sets or clears the camera together with it.
     */
    private Mode mode = Mode.OFF;
    private CameraEntity camera;

    /**
     * camYaw and camPitch are the camera's own look, built from mouse deltas. The saved pair is
     * the player's look when freecam started. heldPitch is the pitch the player currently holds:
     * savedPitch after onCameraSetup and 0 after onRenderTick.
     */
    private float camYaw;
    private float camPitch;
    private float savedYaw;
    private float savedPitch;
    private float heldPitch;

    private float savedGamma;
    /**
     * Only freecam saves the option, so the flag keeps restoreSettings from writing a stale value
     * back after follow mode.
     */
    private boolean gammaSaved;
    private int savedThirdPersonView;
    /**
     * Set only by enableFreeCam; it stays null during follow mode.
     */
    private MovementInput savedInput;

    /**
     * The bindings use F4 and F6. This object is registered on the FML bus, which carries key
     * input and tick events, and on the Forge bus, which carries the mouse, render and camera
     * events.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MC.field_71474_y.field_152396_an.func_151462_b(0);
        KeyBinding.func_74508_b();
        this.toggleFreeCamKey = new KeyBinding("Toggle FreeCam", Keyboard.KEY_F4, "FreeCam");
        this.toggleFollowKey = new KeyBinding("Toggle Follow Camera", Keyboard.KEY_F6, "FreeCam");
        ClientRegistry.registerKeyBinding(this.toggleFreeCamKey);
        ClientRegistry.registerKeyBinding(this.toggleFollowKey);
        FMLCommonHandler.instance().bus().register(this);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Drains every queued press, so two presses within one event toggle the mode on and then
        // off again.
        while (this.toggleFreeCamKey.func_151468_f()) {
            if (this.mode == Mode.FREECAM) disable(true);
            else {
                // Pressing one mode's key while the other is active tears that mode down silently
                // and switches directly; disable(false) does nothing when the mode is OFF.
                disable(false);
                enableFreeCam();
            }
        }

        while (this.toggleFollowKey.func_151468_f()) {
            if (this.mode == Mode.FOLLOW) disable(true);
            else {
                disable(false);
                enableFollow();
            }
        }
    }

    @SubscribeEvent
    public void onMouse(MouseEvent event) {
        // Only button events are cancelled, so clicks never reach the game while mouse movement,
        // which arrives with a button index of -1, still turns the view.
        if (this.mode == Mode.FREECAM && event.button >= 0) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || this.mode == Mode.OFF) return;

        // Leaving or changing worlds, or the camera belonging to a different world than the
        // current one, shuts the mode off without removing the camera by id.
        if (MC.field_71441_e == null || MC.field_71439_g == null || this.camera == null || this.camera.field_70170_p != MC.field_71441_e) {
            forceOff();
            return;
        }

        EntityPlayerSP player = MC.field_71439_g;

        if (this.mode == Mode.FREECAM) moveFreeCamera();
        else {
            // In follow mode the player keeps its normal input, so both movement axes and the jump
            // flag are copied from that input onto the player each tick.
            player.field_70702_br = player.field_71158_b.field_78902_a;
            player.field_70701_bs = player.field_71158_b.field_78900_b;
            player.func_70637_d(player.field_71158_b.field_78901_c);
        }

        // Sent every active tick from the player's current fields. In freecam the player's input
        // is empty, so this reports the same position and the saved look, with Y taken from the
        // bottom of the bounding box.
        player.field_71174_a.func_147297_a(new C03PacketPlayer.C06PacketPlayerPosLook(
                player.field_70165_t,
                player.func_174813_aQ().field_72338_b,
                player.field_70161_v,
                player.field_70177_z,
                player.field_70125_A,
                player.field_70122_E
        ));
    }

    private void moveFreeCamera() {
        // Holds the camera still while the first of these client fields is set or the second flag
        // is false.
        if (MC.field_71462_r != null || !MC.field_71415_G) return;

        // The player's input was replaced by an empty MovementInput, so the movement keys are read
        // straight from their bindings. Each axis is -1, 0 or +1, and pressing both keys of a pair
        // cancels to 0.
        double forward = (keyDown(MC.field_71474_y.field_74351_w) ? 1.0D : 0.0D)
                - (keyDown(MC.field_71474_y.field_74368_y) ? 1.0D : 0.0D);
        double strafe = (keyDown(MC.field_71474_y.field_74370_x) ? 1.0D : 0.0D)
                - (keyDown(MC.field_71474_y.field_74366_z) ? 1.0D : 0.0D);
        double vertical = (keyDown(MC.field_71474_y.field_74314_A) ? 1.0D : 0.0D)
                - (keyDown(MC.field_71474_y.field_74311_E) ? 1.0D : 0.0D);

        double length = Math.sqrt(forward * forward + strafe * strafe);
        // Diagonals are scaled back to unit length: forward 1 and strafe 1 give a length of about
        // 1.414, so each becomes about 0.707. Vertical input is left out of this step.
        if (length > 1.0D) {
            forward /= length;
            strafe /= length;
        }

        double speedMultiplier = keyDown(MC.field_71474_y.field_151444_V) ? SPRINT_MULTIPLIER : 1.0D;
        double yawRadians = Math.toRadians(this.camYaw);

        // Rotates the input by the camera yaw. At yaw 0, forward gives moveZ +1 and strafe gives
        // moveX +1; at yaw 90, forward gives moveX -1.
        double moveX = (forward * -Math.sin(yawRadians) + strafe * Math.cos(yawRadians)) * FREECAM_SPEED * speedMultiplier;
        double moveZ = (forward * Math.cos(yawRadians) + strafe * Math.sin(yawRadians)) * FREECAM_SPEED * speedMultiplier;
        double moveY = vertical * VERTICAL_SPEED * speedMultiplier;

        // The camera's own update is empty, so nothing else refreshes these older position fields.
        // Copying the current spot into them lets rendering interpolate from the old position to
        // the new one.
        this.camera.field_70169_q = this.camera.field_70165_t;
        this.camera.field_70167_r = this.camera.field_70163_u;
        this.camera.field_70166_s = this.camera.field_70161_v;
        this.camera.field_70142_S = this.camera.field_70165_t;
        this.camera.field_70137_T = this.camera.field_70163_u;
        this.camera.field_70136_U = this.camera.field_70161_v;

        this.camera.func_70107_b(
                this.camera.field_70165_t + moveX,
                this.camera.field_70163_u + moveY,
                this.camera.field_70161_v + moveZ
        );

        // Motion is zeroed so that only this method ever moves the camera.
        this.camera.field_70159_w = 0.0D;
        this.camera.field_70181_x = 0.0D;
        this.camera.field_70179_y = 0.0D;
    }

    private boolean keyDown(KeyBinding binding) {
        int keyCode = binding.func_151463_i();
        // Mouse buttons are stored as negative key codes offset by 100
        if (keyCode < 0) return Mouse.isButtonDown(keyCode + 100);
        // Code 0 counts as not pressed; a code of -99 would read mouse button 1.
        return keyCode != 0 && Keyboard.isKeyDown(keyCode);
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        EntityPlayerSP player = MC.field_71439_g;
        // The hold must happen before the frame's mouse turn. With savedPitch 90, the player is
        // set to 0, a downward turn of 4 makes it 4, and onCameraSetup then adds the 4 to
        // camPitch.
        if (event.phase != TickEvent.Phase.START || this.mode != Mode.FREECAM || player == null) return;

        // The game clamps the player's pitch to -90 to 90 when the mouse turns it, so a look saved
        // at a limit would swallow every turn toward it. The player is held level from the frame's
        // start until onCameraSetup takes the turn and resets it; ticks never see the held pitch.
        player.field_70125_A -= this.heldPitch;
        player.field_70127_C -= this.heldPitch;
        this.heldPitch = 0.0F;
    }

    @SubscribeEvent
    public void onCameraSetup(EntityViewRenderEvent.CameraSetup setup) {
        EntityPlayerSP player = MC.field_71439_g;
        if (this.mode == Mode.OFF || player == null || this.camera == null) return;

        float partialTicks = (float) setup.renderPartialTicks;

        if (this.mode == Mode.FREECAM) {
            // Mouse turning still lands on the player; the change since the saved yaw and the held
            // pitch is moved onto the camera and the player is reset, so the player's look never
            // changes. Camera pitch stays within -90 to 90.
            float deltaYaw = player.field_70177_z - this.savedYaw;
            float deltaPitch = player.field_70125_A - this.heldPitch;

            // The last test is true after any frame where onRenderTick lowered the pitch to 0
            // without a turn, so the player is put back at savedPitch even while the mouse is
            // still.
            if (deltaYaw != 0.0F || deltaPitch != 0.0F || this.heldPitch != this.savedPitch) {
                this.camYaw += deltaYaw;
                this.camPitch = clamp(this.camPitch + deltaPitch, -90.0F, 90.0F);
                player.field_70177_z = this.savedYaw;
                player.field_70126_B = this.savedYaw;
                player.field_70125_A = this.savedPitch;
                player.field_70127_C = this.savedPitch;
                this.heldPitch = this.savedPitch;
            }

            // The camera's current, previous and two further yaw fields all get camYaw, so the
            // camera has no rotation left to interpolate within a frame.
            this.camera.field_70177_z = this.camYaw;
            this.camera.field_70126_B = this.camYaw;
            this.camera.field_70125_A = this.camPitch;
            this.camera.field_70127_C = this.camPitch;
            this.camera.field_70759_as = this.camYaw;
            this.camera.field_70758_at = this.camYaw;

            setup.yaw = this.camYaw + 180.0F;
            setup.pitch = this.camPitch;
            return;
        }

        // Interpolates the player's yaw inside the tick: previous 10, current 20 and partialTicks
        // 0.25 give 12.5.
        float yaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
        float pitch = (float) Math.toDegrees(Math.atan2(FOLLOW_HEIGHT, FOLLOW_DISTANCE));

        Vec3 eyePosition = player.func_174824_e(partialTicks);
        double yawRadians = Math.toRadians(yaw);

        // At yaw 0 the player moves toward +Z, so subtracting the cosine puts the target 28 blocks
        // behind the player.
        double targetX = eyePosition.field_72450_a + Math.sin(yawRadians) * FOLLOW_DISTANCE;
        double targetY = eyePosition.field_72448_b + FOLLOW_HEIGHT;
        double targetZ = eyePosition.field_72449_c - Math.cos(yawRadians) * FOLLOW_DISTANCE;

        Vec3 target = new Vec3(targetX, targetY, targetZ);
        MovingObjectPosition hit = MC.field_71441_e.func_147447_a(eyePosition, target, false, true, false);

        // A block between the eye and the target pulls the camera along the same line to 0.5 short
        // of the hit, but never closer than 2. Full length is about 33.3; a hit at 10 gives a
        // scale of 9.5 / 33.3, and a hit at 1 gives 2 / 33.3. The direction does not change, so
        // the fixed pitch still points at the eye.
        if (hit != null && hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            double distance = eyePosition.func_72438_d(target);
            double scale = Math.max(2.0D, eyePosition.func_72438_d(hit.field_72307_f) - 0.5D) / distance;
            targetX = eyePosition.field_72450_a + (targetX - eyePosition.field_72450_a) * scale;
            targetY = eyePosition.field_72448_b + (targetY - eyePosition.field_72448_b) * scale;
            targetZ = eyePosition.field_72449_c + (targetZ - eyePosition.field_72449_c) * scale;
        }

        // The target marks where the eye should be, but position is set for the entity's base, so
        // its eye height is taken off.
        double cameraY = targetY - this.camera.func_70047_e();

        // The target was already interpolated with partialTicks, so all three position sets match
        // and the camera does not interpolate a second time.
        this.camera.field_70169_q = targetX;
        this.camera.field_70167_r = cameraY;
        this.camera.field_70166_s = targetZ;
        this.camera.field_70142_S = targetX;
        this.camera.field_70137_T = cameraY;
        this.camera.field_70136_U = targetZ;
        this.camera.func_70107_b(targetX, cameraY, targetZ);
        this.camera.field_70177_z = yaw;
        this.camera.field_70126_B = yaw;
        this.camera.field_70125_A = pitch;
        this.camera.field_70127_C = pitch;

        setup.yaw = yaw + 180.0F;
        setup.pitch = pitch;

        // The camera is the view entity, so the game's own targeting is aimed from the camera; it
        // is replaced by one traced from the player's eyes.
        updateMouseOverFromPlayer(player, partialTicks);
    }

    private void updateMouseOverFromPlayer(EntityPlayerSP player, float partialTicks) {
        // The reach distance comes from this object, so nothing is updated while it is missing.
        if (MC.field_71442_b == null) return;

        double reachDistance = MC.field_71442_b.func_78757_d();
        Vec3 eyePosition = player.func_174824_e(partialTicks);
        Vec3 look = player.func_70676_i(partialTicks);
        Vec3 end = eyePosition.func_72441_c(look.field_72450_a * reachDistance, look.field_72448_b * reachDistance, look.field_72449_c * reachDistance);

        MovingObjectPosition blockHit = MC.field_71441_e.func_147447_a(eyePosition, end, false, false, true);
        // With no block hit, entities up to the full reach distance count.
        double hitDistance = blockHit != null ? eyePosition.func_72438_d(blockHit.field_72307_f) : reachDistance;

        Entity target = null;
        Vec3 hitVec = null;
        double closestDistance = hitDistance;

        // The search covers the player's box stretched along the look vector by the reach distance
        // and then grown by 1 in every direction.
        AxisAlignedBB searchBox = player.func_174813_aQ()
                .func_72321_a(look.field_72450_a * reachDistance, look.field_72448_b * reachDistance, look.field_72449_c * reachDistance)
                .func_72314_b(1.0D, 1.0D, 1.0D);

        List<Entity> entities = MC.field_71441_e.func_72839_b(player, searchBox);

        for (int i = 0; i < entities.size(); i++) {
            Entity entity = entities.get(i);
            // The camera's override returns false here, so the camera itself is never picked as a
            // target.
            if (!entity.func_70067_L()) continue;

            float borderSize = entity.func_70111_Y();
            AxisAlignedBB expanded = entity.func_174813_aQ().func_72314_b(borderSize, borderSize, borderSize);
            MovingObjectPosition intercept = expanded.func_72327_a(eyePosition, end);

            // An entity whose grown box contains the eye is taken at distance 0, so no entity hit
            // farther along the ray can replace it.
            if (expanded.func_72318_a(eyePosition)) {
                if (closestDistance >= 0.0D) {
                    target = entity;
                    hitVec = intercept == null ? eyePosition : intercept.field_72307_f;
                    closestDistance = 0.0D;
                }
                continue;
            }

            if (intercept != null) {
                double distance = eyePosition.func_72438_d(intercept.field_72307_f);
                // Entities must be nearer than the block hit, so one behind a wall is ignored.
                if (distance < closestDistance) {
                    target = entity;
                    hitVec = intercept.field_72307_f;
                    closestDistance = distance;
                }
            }
        }

        // An entity hit replaces the block result. With no hits at all, the stored result is null.
        if (target != null && hitVec != null) blockHit = new MovingObjectPosition(target, hitVec);

        MC.field_71476_x = blockHit;
        MC.field_147125_j = target;
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        EntityPlayerSP player = MC.field_71439_g;
        if (this.mode == Mode.OFF || player == null || this.camera == null) return;

        // Sets this render manager field to the player and switches the flag read on the next line
        // off, only for this one draw of the player. The flag's previous value is put back
        // afterwards.
        MC.func_175598_ae().field_78734_h = player;
        boolean previousValue = MC.func_175598_ae().func_178627_a();
        MC.func_175598_ae().func_178633_a(false);

        // The lighting calls are opened before the draw and closed in reverse order after it.
        MC.field_71460_t.func_180436_i();
        RenderHelper.func_74519_b();
        MC.func_175598_ae().func_147937_a(player, event.partialTicks);
        RenderHelper.func_74518_a();
        MC.field_71460_t.func_175072_h();

        MC.func_175598_ae().func_178633_a(previousValue);
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        // The view comes from the camera in both modes, so the held item is never drawn.
        if (this.mode != Mode.OFF) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFogDensity(EntityViewRenderEvent.FogDensity density) {
        if (this.mode == Mode.FREECAM) {
            density.density = 0.0F;
            // Forge applies the density from this event only when the event is cancelled, so both
            // steps are needed to clear the fog.
            density.setCanceled(true);
        }
    }

    private void enableFreeCam() {
        EntityPlayerSP player = MC.field_71439_g;
        // Without a player or world it returns silently and the mode stays as it was.
        if (player == null || MC.field_71441_e == null) return;

        this.savedYaw = player.field_70177_z;
        this.savedPitch = player.field_70125_A;
        this.camYaw = this.savedYaw;
        this.camPitch = this.savedPitch;
        // Starts in the same state onCameraSetup leaves, with the player holding savedPitch.
        this.heldPitch = this.savedPitch;

        this.savedGamma = MC.field_71474_y.field_74333_Y;
        this.gammaSaved = true;
        // Raised to 1000 only in freecam; restoreSettings writes the saved value back later.
        MC.field_71474_y.field_74333_Y = 1000.0F;

        this.savedThirdPersonView = MC.field_71474_y.field_74320_O;
        MC.field_71474_y.field_74320_O = 0;

        this.savedInput = player.field_71158_b;
        // Swapping in an empty MovementInput stops the movement keys from moving the player.
        // Clearing the current movement values and the jump flag makes the player stop at once
        // instead of finishing the input from the last tick.
        player.field_71158_b = new MovementInput();
        player.field_70702_br = 0.0F;
        player.field_70701_bs = 0.0F;
        player.func_70637_d(false);

        // Built from the player's profile and given the player's state through func_82149_j, then
        // added under the fixed id and made the view entity.
        this.camera = new CameraEntity(MC.field_71441_e, player.func_146103_bH());
        this.camera.func_82149_j(player);
        MC.field_71441_e.func_73027_a(CAMERA_ENTITY_ID, this.camera);
        MC.func_175607_a(this.camera);

        this.mode = Mode.FREECAM;
        showMessage("FreeCam aktiviert");
    }

    /**
     * Unlike freecam, this leaves the input and option alone: the player still walks, and
     * onCameraSetup places the camera every frame.
     */
    private void enableFollow() {
        EntityPlayerSP player = MC.field_71439_g;
        if (player == null || MC.field_71441_e == null) return;

        this.savedThirdPersonView = MC.field_71474_y.field_74320_O;
        MC.field_71474_y.field_74320_O = 0;

        this.camera = new CameraEntity(MC.field_71441_e, player.func_146103_bH());
        this.camera.func_82149_j(player);
        MC.field_71441_e.func_73027_a(CAMERA_ENTITY_ID, this.camera);
        MC.func_175607_a(this.camera);

        this.mode = Mode.FOLLOW;
        showMessage("Follow-Kamera aktiviert");
    }

    private void disable(boolean notify) {
        // Does nothing when already OFF, so callers may call it before switching modes.
        if (this.mode == Mode.OFF) return;

        boolean wasFreeCam = this.mode == Mode.FREECAM;
        EntityPlayerSP player = MC.field_71439_g;

        if (player != null) {
            // Only freecam changes the player's look, so only it restores the look.
            if (wasFreeCam) {
                player.field_70177_z = this.savedYaw;
                player.field_70126_B = this.savedYaw;
                player.field_70125_A = this.savedPitch;
                player.field_70127_C = this.savedPitch;
            }
            if (this.savedInput != null) player.field_71158_b = this.savedInput;
            MC.func_175607_a(player);
        }

        // Removes the camera by its fixed id.
        if (MC.field_71441_e != null) MC.field_71441_e.func_73028_b(CAMERA_ENTITY_ID);

        restoreSettings();
        this.camera = null;
        this.savedInput = null;
        this.mode = Mode.OFF;

        if (notify) showMessage(wasFreeCam ? "FreeCam deaktiviert" : "Follow-Kamera deaktiviert");
    }

    private void forceOff() {
        // Used when the world or player has gone away; it returns the input and view entity and
        // restores the options, but does not restore the look or remove the camera.
        if (MC.field_71439_g != null && this.savedInput != null) MC.field_71439_g.field_71158_b = this.savedInput;
        if (MC.field_71439_g != null) MC.func_175607_a(MC.field_71439_g);

        restoreSettings();
        this.camera = null;
        this.savedInput = null;
        this.mode = Mode.OFF;
    }

    private void restoreSettings() {
        if (this.gammaSaved) {
            MC.field_71474_y.field_74333_Y = this.savedGamma;
            this.gammaSaved = false;
        }
        // Both enable methods save this option, so it is always written back; the other option is
        // written back only when the flag shows freecam saved it.
        MC.field_71474_y.field_74320_O = this.savedThirdPersonView;
    }

    private void showMessage(String message) {
        if (MC.field_71456_v != null) MC.field_71456_v.func_110326_a(message, false);
    }

    private static float clamp(float value, float min, float max) {
        // For example, clamp(95, -90, 90) gives 90.
        return value < min ? min : (value > max ? max : value);
    }

    private static class CameraEntity extends EntityOtherPlayerMP {
        CameraEntity(World world, GameProfile profile) {
            super(world, profile);
            this.field_70145_X = true;
        }

        public boolean func_70112_a(double distance) {
            return false;
        }

        public void func_70071_h_() {
        }

        @Override
        public boolean func_70067_L() {
            return false;
        }
    }
}
