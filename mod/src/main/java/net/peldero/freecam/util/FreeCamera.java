/*
 * A client-only player entity that flies as a detached camera, driven by keyboard input and kept
 * both out of blocks and within 32 blocks of the real player on each axis. Each tick follows a
 * fixed order: check that the eye is clear, read input, compute motion for the flight mode, and
 * damp and push the velocity near the boundary. After that, the superclass tick moves the camera
 * through the overridden move, then a hard clamp is applied and the glow is updated. lastSafeEye
 * holds the latest eye position that passed CameraCollision.isClear and is the fallback whenever a
 * position turns out blocked. When even that fails, Freecam.disableNextTick is called. Swing, item
 * use and effects are read from the real player.
 */
package net.peldero.freecam.util;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoveSimulationType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModConfig;
import net.peldero.freecam.config.model.Perspective;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Client camera entity.
 * @since 0.4.0
 */
@ApiStatus.Internal
@ApiStatus.AvailableSince("0.4.0")
public class FreeCamera extends AbstractClientPlayer {

    /**
     * A unit vector along the largest component of the camera's offset from the player; it is
     * rewritten in place and getBoundaryContactNormal returns the same instance.
     */
    private final Vector3f boundaryContactNormal = new Vector3f(1, 0, 0);
    /**
     * Half-width of the allowed cube, measured from the player's X and Z and from the player's eye
     * Y to the camera's feet position.
     */
    private static final double BOUNDARY_LIMIT = 32.0D;
    /**
     * Resistance, push and glow start at 26 blocks of offset on an axis and reach full strength at
     * 32, which is 26 + 6.
     */
    private static final double BOUNDARY_SOFT_START = 26.0D;
    private static final double BOUNDARY_SOFT_WIDTH = 6.0D;
    /**
     * Keeps resisted motion just inside the limit and is the tolerance for judging whether the
     * boundary clip stopped short.
     */
    private static final double BOUNDARY_EPSILON = 1.0e-4D;
    /**
     * A smoothed value in 0..1 that rises as the camera nears the boundary.
     */
    private float boundaryGlow;
    /**
     * Null until the first successful clearance check.
     */
    private Vec3 lastSafeEye;
    public ClientInput input;
    public float yBob;
    public float xBob;
    public float yBobO;
    public float xBobO;

    public FreeCamera(int id) {
        super(Freecam.MC.level, new GameProfile(UUID.randomUUID(), "FreeCamera"));
        setId(id);

        // setPose is overridden below to always set SWIMMING.
        this.setPose(Pose.SWIMMING);
        this.getAbilities().flying = true;
        this.input = new KeyboardInput(Freecam.MC.options);
    }

    @Override
    public void tick() {
        // A blocked eye ends the tick early; ensureSafePosition has already snapped back or
        // scheduled disabling.
        if (!ensureSafePosition()) return;
        // noPhysics is reset each tick so the superclass movement collides with blocks.
        noPhysics = false;
        this.input.tick();

        this.doMotion();
        // Resistance runs after motion so it damps this tick's velocity before super.tick applies
        // it.
        this.applyBoundaryResistance();

        super.tick();

        // The hard clamp catches whatever the soft resistance let through, and the second check
        // then records the new safe eye.
        this.enforcePlayerBoundary();
        ensureSafePosition();
        this.updateBoundaryGlow();
    }

    /**
     * Move the camera to match the position of an entity.
     * @param entity The entity being freecammed
     */
    public void copyPosition(@NotNull final Entity entity) {
        this.applyPosition(new FreecamPosition(entity));
        this.enforcePlayerBoundary();
    }
    public void applyPosition(final FreecamPosition position) {
        // Clearance is judged at the eye, which is the feet position plus the eye height.
        final Vec3 requestedEye = new Vec3(position.x, position.y + this.getEyeHeight(), position.z);
        if (CameraCollision.isClear(this.getClientLevel(), requestedEye, CameraCollision.EYE_RADIUS)) {
            this.lastSafeEye = requestedEye;
            this.snapTo(position.x, position.y, position.z, position.yaw, position.pitch);
        } else if (this.lastSafeEye != null && CameraCollision.isClear(this.getClientLevel(), this.lastSafeEye, CameraCollision.EYE_RADIUS)) {
            this.snapTo(this.lastSafeEye.x, this.lastSafeEye.y - this.getEyeHeight(), this.lastSafeEye.z, position.yaw, position.pitch);
        } else {
            // With no clear fallback, the requested spot is used anyway and the camera is
            // scheduled to be disabled.
            this.snapTo(position.x, position.y, position.z, position.yaw, position.pitch);
            Freecam.disableNextTick();
        }
        // Velocity is cleared and the bob values are matched to the new rotation, so nothing
        // carries over from the previous pose.
        this.setDeltaMovement(Vec3.ZERO);
        this.xBob = this.getXRot();
        this.yBob = this.getYRot();
        this.xBobO = this.xBob;
        this.yBobO = this.yBob;
    }

    @Override
    public void move(final MoverType type, final Vec3 movement) {
        if (!this.ensureSafePosition()) return;
        final Vec3 start = this.getEyePosition();
        this.noPhysics = false;
        // The superclass move does its own collision. The eye path is then swept again with the
        // eye cube, and if the clip stops more than 1e-8 blocks short (1e-16 squared), the camera
        // is placed there and stopped.
        super.move(type, movement);
        final Vec3 target = this.getEyePosition();
        final Vec3 safeEye = CameraCollision.clip(this.getClientLevel(), start, target, CameraCollision.EYE_RADIUS);
        if (safeEye.distanceToSqr(target) > 1.0e-16D) {
            this.setPos(safeEye.x, safeEye.y - this.getEyeHeight(), safeEye.z);
            this.setDeltaMovement(Vec3.ZERO);
        }
        this.ensureSafePosition();
    }

    /**
     * Returns true and records the eye when it is clear. Otherwise it snaps back to lastSafeEye if
     * that is still clear, and in either case clears velocity, schedules disabling and returns
     * false.
     */
    private boolean ensureSafePosition() {
        final Vec3 eye = this.getEyePosition();
        if (CameraCollision.isClear(this.getClientLevel(), eye, CameraCollision.EYE_RADIUS)) {
            this.lastSafeEye = eye;
            return true;
        }
        if (this.lastSafeEye != null && CameraCollision.isClear(this.getClientLevel(), this.lastSafeEye, CameraCollision.EYE_RADIUS)) {
            this.snapTo(this.lastSafeEye.x, this.lastSafeEye.y - this.getEyeHeight(), this.lastSafeEye.z, this.getYRot(), this.getXRot());
        }
        this.setDeltaMovement(Vec3.ZERO);
        Freecam.disableNextTick();
        return false;
    }

    /**
     * Applies a camera perspective, keeping the camera out of blocks.
     * @param perspective The camera perspective to be applied
     * @param preventClipping Currently ignored; the camera is always clipped against blocks
     */
    public void applyPerspective(Perspective perspective, boolean preventClipping) {
        // The position starts from the camera's current position and rotation.
        FreecamPosition pos = new FreecamPosition(this);

        switch (perspective) {
            // Third-person views pass -4 and first person passes 0.4; the mirrored view flips the
            // rotation first.
            case THIRD_PERSON -> this.moveForwardUntilCollision(pos, -4, preventClipping);
            case THIRD_PERSON_MIRROR -> {
                pos.mirrorRotation();
                this.moveForwardUntilCollision(pos, -4, preventClipping);
            }
            case FIRST_PERSON -> this.moveForwardUntilCollision(pos, 0.4, preventClipping);
            default -> {}
        }
    }

    /**
     * Moves the camera forward along the viewing direction until a collision occurs.
     * @param pos The freecam position instance to be modified
     * @param distance The maximum distance to move forward
     * @param preventClipping Currently ignored; the movement is always clipped against blocks
     * @return {@code true} if the camera moved away from its starting eye position, {@code false} otherwise
     */
    private boolean moveForwardUntilCollision(FreecamPosition pos, double distance, boolean preventClipping) {
        // The sweep starts at the current eye, not at pos, so the path checked is the one from
        // where the camera really is.
        final Vec3 start = this.getEyePosition();
        pos.moveForward(distance);
        Vec3 target = new Vec3(pos.x, pos.y + this.getEyeHeight(), pos.z);

        final Vec3 safeEye = CameraCollision.clip(this.getClientLevel(), start, target, CameraCollision.EYE_RADIUS);
        pos.x = safeEye.x;
        // The clipped eye point is converted back to a feet position for applyPosition.
        pos.y = safeEye.y - this.getEyeHeight();
        pos.z = safeEye.z;
        // applyPosition checks clearance again and may fall back to lastSafeEye.
        this.applyPosition(pos);

        // Movement under 1e-8 blocks counts as not moved.
        return safeEye.distanceToSqr(start) > 1.0e-16D;
    }

    private ClientLevel getClientLevel() {
        return (ClientLevel) this.level();
    }

    public void spawn() {
        this.getClientLevel().addEntity(this);
    }
    public void despawn() {
        this.getClientLevel().removeEntity(this.getId(), Entity.RemovalReason.DISCARDED);
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, @NotNull BlockState state, @NotNull BlockPos pos) {
        // the camera never takes fall damage
    }

    // swing and item-use state mirror the real player
    @Nullable
    @Override
    public LivingEntity.SwingDescription getCurrentSwing() {
        return Freecam.MC.player.getCurrentSwing();
    }
    @Override
    public float getSwingAnimation(float partialTick) {
        return Freecam.MC.player.getSwingAnimation(partialTick);
    }
    @Override
    public boolean isSwinging() {
        return Freecam.MC.player.isSwinging();
    }

    @Override
    public int getUseItemRemainingTicks() {
        return Freecam.MC.player.getUseItemRemainingTicks();
    }
    @Override
    public boolean isUsingItem() {
        return Freecam.MC.player.isUsingItem();
    }

    @Override
    public boolean onClimbable() {
        return false;
    }
    @Override
    public boolean isInWater() {
        return false;
    }

    @Override
    public MobEffectInstance getEffect(@NotNull Holder<MobEffect> effect) {
        // effects come from the real player
        return Freecam.MC.player.getEffect(effect);
    }


    @Override
    public @NotNull PushReaction getPistonPushReaction() {
        return ModConfig.get().ignoreAllCollision() ? PushReaction.IGNORE_ENTITY : super.getPistonPushReaction();
    }

    @Override
    public boolean canCollideWith(@NotNull Entity other) {
        return false;
    }

    @Override
    public void setPose(@NotNull Pose pose) {
        // always stay in the swimming pose
        super.setPose(Pose.SWIMMING);
    }

    protected boolean updateIsUnderwater() {
        // The underwater state comes from the eye being in water, while isInWater above always
        // reports false.
        this.wasUnderwater = this.isEyeInFluid(FluidTags.WATER);
        return this.wasUnderwater;
    }
    protected void doWaterSplashEffect() {
    }

    private void doMotion() {
        // DEFAULT sets the abilities' flying speed to zero and moves through Motion.doMotion.
        // CREATIVE uses the vertical speed / 10 as flying speed and adds vertical velocity itself.
        // Any other mode only runs the flying and ground lines below.
        switch (ModConfig.get().getFlightMode()) {
            case DEFAULT -> {
                this.getAbilities().setFlyingSpeed(0);
                Motion.doMotion(this, ModConfig.get().getHorizontalSpeed(), ModConfig.get().getVerticalSpeed());
            }
            case CREATIVE -> {
                this.getAbilities().setFlyingSpeed((float) ModConfig.get().getVerticalSpeed() / 10);
                // XOR means holding both sneak and jump, or neither, adds nothing. With vertical
                // speed 1.0, flying speed is 0.1, so holding jump adds 0.3 upward each tick.
                if (this.input.keyPresses.shift() ^ this.input.keyPresses.jump())
                {
                    int direction = (this.input.keyPresses.jump()) ? 1 : -1;
                    this.setDeltaMovement(this.getDeltaMovement().add(0, direction * this.getAbilities().getFlyingSpeed() * 3.0f, 0));
                }
            }
        }

        // make sure you can fly and that you can't touch the ground
        this.getAbilities().flying = true;
        this.setOnGround(false);
    }

    private void enforcePlayerBoundary() {
        // Without a real player there is no boundary to enforce.
        if (Freecam.MC.player == null) return;
        final double rawX = this.getX();
        final double rawY = this.getY();
        final double rawZ = this.getZ();
        // Each axis is clamped on its own, which gives a 64-block cube centred on the player.
        final double x = clamp(rawX, Freecam.MC.player.getX() - BOUNDARY_LIMIT, Freecam.MC.player.getX() + BOUNDARY_LIMIT);
        final double y = clamp(rawY, Freecam.MC.player.getEyeY() - BOUNDARY_LIMIT, Freecam.MC.player.getEyeY() + BOUNDARY_LIMIT);
        final double z = clamp(rawZ, Freecam.MC.player.getZ() - BOUNDARY_LIMIT, Freecam.MC.player.getZ() + BOUNDARY_LIMIT);
        final boolean hitX = x != rawX;
        final boolean hitY = y != rawY;
        final boolean hitZ = z != rawZ;
        if (!hitX && !hitY && !hitZ) return;

        final Vec3 velocity = this.getDeltaMovement();
        // The move to the clamped point is swept against blocks. If blocks stop it more than
        // BOUNDARY_EPSILON short on any axis, the camera is scheduled to be disabled.
        final Vec3 safeEye = CameraCollision.clip(this.getClientLevel(), this.getEyePosition(),
                new Vec3(x, y + this.getEyeHeight(), z), CameraCollision.EYE_RADIUS);
        this.setPos(safeEye.x, safeEye.y - this.getEyeHeight(), safeEye.z);
        if (Math.abs(this.getX() - x) > BOUNDARY_EPSILON || Math.abs(this.getY() - y) > BOUNDARY_EPSILON
                || Math.abs(this.getZ() - z) > BOUNDARY_EPSILON) Freecam.disableNextTick();
        // Only the clamped axes lose their velocity, so sliding along a boundary face continues.
        this.setDeltaMovement(hitX ? 0 : velocity.x, hitY ? 0 : velocity.y, hitZ ? 0 : velocity.z);
        this.updateContactNormal(x - Freecam.MC.player.getX(), y - Freecam.MC.player.getEyeY(), z - Freecam.MC.player.getZ());
    }

    private void updateBoundaryGlow() {
        if (Freecam.MC.player == null) {
            this.boundaryGlow = 0;
            return;
        }
        final double dx = this.getX() - Freecam.MC.player.getX();
        final double dy = this.getY() - Freecam.MC.player.getEyeY();
        final double dz = this.getZ() - Freecam.MC.player.getZ();
        // The largest single-axis offset is used, which matches the cube-shaped boundary.
        final double distance = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        // An offset of 29 gives (29 - 26) / 6 = 0.5.
        final float target = (float) clamp((distance - BOUNDARY_SOFT_START) / BOUNDARY_SOFT_WIDTH, 0.0D, 1.0D);
        // Each tick closes 18% of the gap, so going from 0 toward 0.5 the glow reads 0.09 after
        // one tick.
        this.boundaryGlow += (target - this.boundaryGlow) * 0.18F;
        this.updateContactNormal(dx, dy, dz);
    }

    private void updateContactNormal(final double dx, final double dy, final double dz) {
        final double absX = Math.abs(dx);
        final double absY = Math.abs(dy);
        final double absZ = Math.abs(dz);
        // Ties go to X, then Y. copySign gives +1 for a zero offset and -1 for -0.0.
        if (absX >= absY && absX >= absZ) this.boundaryContactNormal.set((float) Math.copySign(1.0D, dx), 0, 0);
        else if (absY >= absZ) this.boundaryContactNormal.set(0, (float) Math.copySign(1.0D, dy), 0);
        else this.boundaryContactNormal.set(0, 0, (float) Math.copySign(1.0D, dz));
    }

    /**
     * Damps only the outward part of one velocity component, using a smoothstep of progress
     * through the soft zone. The result is also capped so the offset cannot pass BOUNDARY_LIMIT -
     * BOUNDARY_EPSILON in one step. At offset 29 with velocity 1.0: p = 0.5, pressure = 0.5,
     * damped = 0.5, cap = 2.9999, so 0.5 is returned.
     */
    private static double resistAxis(final double offset, final double velocity) {
        final double distance = Math.abs(offset);
        // A zero offset has no outward direction, so the velocity is left unchanged.
        if (distance == 0.0D) return velocity;
        final double sign = Math.copySign(1.0D, offset);
        final double outward = velocity * sign;
        // Velocity that is inward or zero is never damped.
        if (outward <= 0.0D) return velocity;
        final double p = clamp((distance - BOUNDARY_SOFT_START) / BOUNDARY_SOFT_WIDTH, 0.0D, 1.0D);
        final double pressure = p * p * (3.0D - 2.0D * p);
        final double damped = outward * (1.0D - pressure);
        final double inward = Math.max(0.0D, BOUNDARY_LIMIT - distance - BOUNDARY_EPSILON);
        return sign * Math.min(damped, inward);
    }

    private static double clamp(final double value, final double min, final double max) {
        return Math.max(min, Math.min(max, value));
    }

    public float getBoundaryGlow() {
        return this.boundaryGlow;
    }

    public Vector3f getBoundaryContactNormal() {
        return this.boundaryContactNormal;
    }

    @Override
    public float getViewXRot(float partialTick) {
        return this.getXRot();
    }
    @Override
    public float getViewYRot(float partialTick) {
        return this.getYRot();
    }

    @Override
    public boolean isEffectiveAi() {
        return true;
    }

    @Override
    public @NotNull MoveSimulationType getMoveSimulationType() {
        return MoveSimulationType.SERVER_AND_CLIENT;
    }

    // reads key input directly into the movement fields
    @Override
    protected void applyInput() {
        Vec2 moveVector = input.getMoveVector();
        if (moveVector.lengthSquared() != 0.0F)
        {
            moveVector = moveVector.scale(0.98F);
        }

        applyInputHelper(moveVector, input.keyPresses.jump());
    }

    private void applyInputHelper(Vec2 moveVector, boolean jumping) {
        super.xxa = moveVector.x;
        super.zza = moveVector.y;
        this.jumping = jumping;
        // Sprinting starts when the sprint key and forward are both held, and continues for as
        // long as forward is held.
        this.setSprinting(Freecam.MC.options.keySprint.isDown() && input.keyPresses.forward() || input.keyPresses.forward() && this.isSprinting());

        // rotation animation
        this.yBobO = this.yBob;
        this.xBobO = this.xBob;
        // The bob values close half the gap to the rotation on each input step; the O fields keep
        // the previous values.
        this.xBob += (this.getXRot() - this.xBob) * 0.5F;
        this.yBob += (this.getYRot() - this.yBob) * 0.5F;
    }

    private void applyBoundaryResistance() {
        if (Freecam.MC.player == null) return;
        final double dx = this.getX() - Freecam.MC.player.getX();
        final double dy = this.getY() - Freecam.MC.player.getEyeY();
        final double dz = this.getZ() - Freecam.MC.player.getZ();
        final Vec3 velocity = this.getDeltaMovement();
        // Each axis is first resisted and then pushed. At offset 29, velocity 1.0 becomes 0.5,
        // then 0.47.
        final double nx = pushAxis(dx, resistAxis(dx, velocity.x));
        final double ny = pushAxis(dy, resistAxis(dy, velocity.y));
        final double nz = pushAxis(dz, resistAxis(dz, velocity.z));
        // Velocity is only written back when some axis changed.
        if (nx != velocity.x || ny != velocity.y || nz != velocity.z) this.setDeltaMovement(nx, ny, nz);
        this.updateContactNormal(dx, dy, dz);
    }

    /**
     * Adds an inward push of up to 0.06 per tick, scaled by the same smoothstep as resistAxis, and
     * does nothing before 26 blocks.
     */
    private static double pushAxis(final double offset, final double velocity) {
        final double p = clamp((Math.abs(offset) - BOUNDARY_SOFT_START) / BOUNDARY_SOFT_WIDTH, 0.0D, 1.0D);
        if (p <= 0.0D) return velocity;
        final double smooth = p * p * (3.0D - 2.0D * p);
        final double push = smooth * 0.06D;
        final double sign = Math.copySign(1.0D, offset);
        final double outward = -velocity * sign;
        // Motion away from the player gets push added, inward motion slower than push is raised to
        // push, and faster inward motion is kept. At offset 29, push is 0.03, so an outward 0.5
        // becomes 0.47.
        final double adjusted = Math.min(outward + push, Math.max(outward, push));
        return -sign * adjusted;
    }
}
