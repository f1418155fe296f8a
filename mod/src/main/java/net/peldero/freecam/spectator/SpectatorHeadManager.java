/*
 * Server-side bookkeeping that keeps at most one spectator head per player, keyed by player UUID.
 * handleState takes each freecam payload from a client and creates, moves or removes that player's
 * head. Two static maps hold the live head and the game tick of the last accepted update. Both
 * maps are shared by every handler here, and player lifecycle events clear a player's entries
 * through remove.
 */
package net.peldero.freecam.spectator;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.peldero.freecam.spectator.network.FreecamStatePayload;

public final class SpectatorHeadManager {

    private static final double MAX_INITIAL_DISTANCE = 256D;
    /**
     * Both maps are plain HashMaps, so callers must stay on the server thread.
     */
    private static final Map<UUID, SpectatorHeadEntity> HEADS = new HashMap<>();
    /**
     * The game time of the last accepted update for each player, used to drop a second update in
     * the same tick.
     */
    private static final Map<UUID, Long> LAST_UPDATE_TICKS = new HashMap<>();

    private SpectatorHeadManager() {
    }

    /**
     * An inactive state removes the head. An active state updates it at most once per tick, once
     * the target passes the checks below.
     */
    public static void handleState(ServerPlayer player, FreecamStatePayload state) {
        if (!state.active()) {
            remove(player.getUUID());
            return;
        }

        // A dead player or NaN/infinite coordinates remove the head outright instead of moving it.
        if (!player.isAlive() || !state.hasFiniteCoordinates()) {
            remove(player.getUUID());
            return;
        }

        ServerLevel level = player.serverLevel();
        BlockPos targetBlock = BlockPos.containing(state.x(), state.y(), state.z());
        // An out-of-range or unloaded target is ignored, and any existing head stays where it was.
        if (!isValidTarget(level, targetBlock) || !level.hasChunkAt(targetBlock)) {
            return;
        }

        UUID uuid = player.getUUID();
        long gameTime = level.getGameTime();
        // Accept at most one update per player per game tick
        if (LAST_UPDATE_TICKS.getOrDefault(uuid, Long.MIN_VALUE) == gameTime) {
            return;
        }

        SpectatorHeadEntity head = HEADS.get(uuid);
        // A new head is spawned when there is none yet, when the old one was discarded (for
        // example by its own tick check), or when it sits in another level.
        if (head == null || head.isRemoved() || head.level() != level) {
            // A new head is only spawned within 256 blocks of the player, a squared distance of
            // 65,536. Later moves of an existing head skip this check.
            if (player.position().distanceToSqr(state.x(), state.y(), state.z()) > MAX_INITIAL_DISTANCE * MAX_INITIAL_DISTANCE) {
                return;
            }
            // Any stale head and tick entry are cleared before the replacement is made.
            remove(uuid);
            head = new SpectatorHeadEntity(SpectatorHeadRegistry.SPECTATOR_HEAD.get(), level);
            head.setOwnerUUID(uuid);
            applyState(head, state);
            // If spawning fails, nothing is stored, so the next payload tries again.
            if (!level.addFreshEntity(head)) {
                return;
            }
            HEADS.put(uuid, head);
        } else {
            applyState(head, state);
        }

        // The tick is recorded only after an update succeeds, so rejected payloads don't block a
        // retry later in the same tick.
        LAST_UPDATE_TICKS.put(uuid, gameTime);
    }

    private static void applyState(SpectatorHeadEntity head, FreecamStatePayload state) {
        // Yaw is wrapped into [-180, 180), so 270 becomes -90, and pitch is clamped to [-90, 90],
        // so 120 becomes 90.
        head.moveTo(
            state.x(),
            state.y(),
            state.z(),
            Mth.wrapDegrees(state.yaw()),
            Mth.clamp(state.pitch(), -90F, 90F)
        );
    }

    public static Optional<SpectatorHeadEntity> getHead(UUID uuid) {
        SpectatorHeadEntity head = HEADS.get(uuid);
        return head == null || head.isRemoved() ? Optional.empty() : Optional.of(head);
    }

    private static boolean isValidTarget(ServerLevel level, BlockPos target) {
        // X and Z must lie within ±29,999,984 blocks, and Y within 256 blocks above or below the
        // level's build limits.
        return target.getX() >= -29_999_984
            && target.getX() <= 29_999_984
            && target.getZ() >= -29_999_984
            && target.getZ() <= 29_999_984
            && target.getY() >= level.getMinBuildHeight() - 256
            && target.getY() <= level.getMaxBuildHeight() + 256;
    }

    private static void remove(UUID uuid) {
        SpectatorHeadEntity head = HEADS.remove(uuid);
        LAST_UPDATE_TICKS.remove(uuid);
        // Discarding is skipped when the entity has already removed itself, and an unknown UUID
        // does nothing.
        if (head != null && !head.isRemoved()) {
            head.remove(Entity.RemovalReason.DISCARDED);
        }
    }

    public static void onPlayerLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        remove(event.getEntity().getUUID());
    }

    public static void onPlayerRespawn(final PlayerEvent.PlayerRespawnEvent event) {
        remove(event.getEntity().getUUID());
    }

    public static void onPlayerChangedDimension(final PlayerEvent.PlayerChangedDimensionEvent event) {
        remove(event.getEntity().getUUID());
    }

    public static void onLivingDeath(final LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            remove(player.getUUID());
        }
    }

    /**
     * Both maps are emptied so that no entity references carry over to the next server started in
     * the same game session.
     */
    public static void onServerStopping(final ServerStoppingEvent event) {
        HEADS.clear();
        LAST_UPDATE_TICKS.clear();
    }
}
