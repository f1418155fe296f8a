/*
 * A server-spawned marker entity that shows where a player's free camera is. It has no physics,
 * takes no collisions or pushes, and stores nothing on save. Its owner's UUID is synced to
 * clients. Each server tick it stays still and discards itself once its owner is offline, dead or
 * in another level.
 */
package net.peldero.freecam.spectator;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;

import org.jetbrains.annotations.Nullable;

public final class SpectatorHeadEntity extends Entity {

    /**
     * 160 blocks squared, which equals the entity type's 10-chunk client tracking range.
     */
    private static final double MAX_RENDER_DISTANCE_SQR = 160D * 160D;
    /**
     * The owner's UUID is kept in synced entity data rather than a plain field, so client
     * renderers can read it as well.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(
        SpectatorHeadEntity.class,
        EntityDataSerializers.OPTIONAL_UUID
    );

    public SpectatorHeadEntity(EntityType<? extends SpectatorHeadEntity> entityType, Level level) {
        super(entityType, level);
        // With no physics the entity skips collision handling when it moves, so moveTo can place
        // it freely.
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(OWNER_UUID, Optional.empty());
    }

    /**
     * Nothing is read or written here, and the entity type is marked no-save, so heads never
     * outlive the session.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    public void setOwnerUUID(UUID uuid) {
        this.entityData.set(OWNER_UUID, Optional.of(uuid));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.entityData.get(OWNER_UUID);
    }

    @Nullable
    public ServerPlayer getOwner() {
        // The owner can only be looked up on the server, so on the client this always returns
        // null.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return this.getOwnerUUID()
            .map(serverLevel.getServer().getPlayerList()::getPlayer)
            .orElse(null);
    }

    @Override
    public void tick() {
        super.tick();
        // Velocity is cleared each tick so the head moves only when the manager calls moveTo.
        this.setDeltaMovement(0D, 0D, 0D);

        if (!this.level().isClientSide()) {
            ServerPlayer owner = this.getOwner();
            // A head whose owner is offline, dead or in another level discards itself, even if the
            // manager never hears of the change.
            if (owner == null || !owner.isAlive() || owner.level() != this.level()) {
                this.discard();
            }
        }
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Clients stop drawing the head beyond 160 blocks, for example at a squared distance of
        // 25,600 or more.
        return distance < MAX_RENDER_DISTANCE_SQR;
    }

    @Override
    public boolean canCollideWith(Entity entity) {
        return false;
    }

    @Override
    public void push(Entity entity) {
    }

    @Override
    public void push(double xa, double ya, double za) {
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE;
    }
}
