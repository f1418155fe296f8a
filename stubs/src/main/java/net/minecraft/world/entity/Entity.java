// Stand-in for Minecraft's Entity: position, previous position, motion, rotation, pose and removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private boolean sprinting;
    private RemovalReason removalReason;
    public boolean noPhysics;
    protected boolean wasUnderwater;

    /**
     * Ignores the type, which Minecraft's Entity keeps and takes its size from.
     */
    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /**
     * Always 0 here; Minecraft's comes from the entity's dimensions for its pose.
     */
    public float getEyeHeight() {
        return 0.0F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick + getEyeHeight(), zo + (z - zo) * partialTick);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getViewYRot(float partialTick) {
        return yRotO + (yRot - yRotO) * partialTick;
    }

    public float getViewXRot(float partialTick) {
        return xRotO + (xRot - xRotO) * partialTick;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity and makes this its previous position and rotation too. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    /** Moves by the given amount; the stand-in has no entity-block collision of its own. */
    public void move(MoverType type, Vec3 movement) {
        setPos(x + movement.x, y + movement.y, z + movement.z);
    }

    /**
     * Empty here, where Minecraft's tick runs baseTick.
     */
    public void tick() {
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Ignores the tag, so any fluid at eye height counts; Minecraft's checks the fluid against the
     * tag.
     */
    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        return !level.getBlockState(BlockPos.containing(x, getEyeY(), z)).getFluidState().isEmpty();
    }

    /**
     * Checks the eye only; Minecraft's is true when the body touches water.
     */
    public boolean isInWater() {
        return isEyeInFluid(null);
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    public boolean canCollideWith(Entity other) {
        return true;
    }

    public PushReaction getPistonPushReaction() {
        return PushReaction.NORMAL;
    }

    public boolean isEffectiveAi() {
        return false;
    }

    public MoveSimulationType getMoveSimulationType() {
        return MoveSimulationType.NONE;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    // ---- for NeoForge's spectator heads ----
    protected final SynchedEntityData entityData = defineEntityData();

    private SynchedEntityData defineEntityData() {
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        return builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        snapTo(x, y, z, yRot, xRot);
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    /**
     * Empty here; Minecraft's pushes the two entities apart.
     */
    public void push(Entity entity) {
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    /**
     * A fixed 64 blocks; Minecraft's scales the limit by the box size and a view scale.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 64.0 * 64.0;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
