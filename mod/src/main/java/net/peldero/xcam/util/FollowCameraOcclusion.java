package net.peldero.xcam.util;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModConfig;

public final class FollowCameraOcclusion {
    /**
     * Volatile and only ever replaced, never mutated, so shouldHide always reads one complete
     * published set.
     */
    private static volatile LongSet hiddenBlocks = LongSets.emptySet();
    private static ClientLevel lastLevel;
    /**
     * NaN never equals any double, so the next tick's unchanged-position check fails and forces a
     * recalculation.
     */
    private static double lastX = Double.NaN;
    private static double lastY;
    private static double lastZ;
    private static double lastYaw;
    private static double lastDistance;
    private static double lastHeight;

    private FollowCameraOcclusion() {
    }

    public static void tick() {
        final Minecraft minecraft = Freecam.MC;
        if (!Freecam.isFollowPlayerEnabled()
                || !ModConfig.get().shouldHideFollowCameraObstructions()
                || minecraft.player == null
                || minecraft.level == null) {
            clear();
            return;
        }

        // On a level change the old set is dropped without marking sections, since those positions
        // belong to the previous level.
        if (lastLevel != minecraft.level) {
            hiddenBlocks = LongSets.emptySet();
            lastX = Double.NaN;
            lastLevel = minecraft.level;
        }

        double eyeX = minecraft.player.getX();
        double eyeY = minecraft.player.getY() + minecraft.player.getEyeHeight();
        double eyeZ = minecraft.player.getZ();
        double yaw = minecraft.player.getYRot();
        double distance = Freecam.getFollowCameraDistance();
        double height = Freecam.getFollowCameraHeight();
        // Skips the geometry work when the eye, yaw and camera offsets are exactly the same as
        // last tick.
        if (eyeX == lastX
                && eyeY == lastY
                && eyeZ == lastZ
                && yaw == lastYaw
                && distance == lastDistance
                && height == lastHeight) {
            return;
        }

        lastX = eyeX;
        lastY = eyeY;
        lastZ = eyeZ;
        lastYaw = yaw;
        lastDistance = distance;
        lastHeight = height;

        double yawRadians = Math.toRadians(yaw);
        // Example: yaw 0 and distance 4 give targetX = eyeX and targetZ = eyeZ - 4.
        double targetX = eyeX + Math.sin(yawRadians) * distance;
        double targetY = eyeY + height;
        double targetZ = eyeZ - Math.cos(yawRadians) * distance;
        LongSet calculated = FollowOcclusionGeometry.calculate(eyeX, eyeY, eyeZ, targetX, targetY, targetZ);
        LongSet previous = hiddenBlocks;
        // An identical set needs no new chunk rebuilds, so the old set is kept.
        if (calculated.equals(previous)) {
            return;
        }
        hiddenBlocks = LongSets.unmodifiable(calculated);
        markChangedSections(previous, calculated);
    }

    public static void clear() {
        LongSet previous = hiddenBlocks;
        hiddenBlocks = LongSets.emptySet();
        lastX = Double.NaN;

        // Sections are only re-marked when they belong to the current level and something was
        // actually hidden.
        if (lastLevel == Freecam.MC.level && !previous.isEmpty()) {
            markChangedSections(previous, hiddenBlocks);
        }

        // A null level means the next tick goes through the level-change reset path.
        lastLevel = null;
    }

    public static boolean shouldHide(BlockPos blockPos, BlockGetter level, BlockState state) {
        // Reads the field once so the emptiness and membership checks see the same set.
        LongSet snapshot = hiddenBlocks;
        // Air and blocks holding fluid are never hidden.
        return !snapshot.isEmpty()
                && snapshot.contains(blockPos.asLong())
                && !state.isAir()
                && state.getFluidState().isEmpty();
    }

    /**
     * Only blocks in the symmetric difference of the two sets trigger rebuilds.
     */
    private static void markChangedSections(LongSet previous, LongSet current) {
        if (Freecam.MC.level == null) {
            return;
        }

        LongSet dirtySections = new LongOpenHashSet();
        for (long blockPos : previous) {
            if (!current.contains(blockPos)) {
                addSections(dirtySections, blockPos);
            }
        }
        for (long blockPos : current) {
            if (!previous.contains(blockPos)) {
                addSections(dirtySections, blockPos);
            }
        }

        for (long sectionPos : dirtySections) {
            int chunkX = SectionPos.x(sectionPos);
            int chunkY = SectionPos.y(sectionPos);
            int chunkZ = SectionPos.z(sectionPos);
            ClientCompat.markBlocksDirty(
                    Freecam.MC.levelRenderer,
                    chunkX << 4,
                    chunkY << 4,
                    chunkZ << 4,
                    (chunkX << 4) + 15,
                    (chunkY << 4) + 15,
                    (chunkZ << 4) + 15);
        }
    }

    /**
     * Includes sections within one block, so a change on a section border also rebuilds the
     * neighbour. Example: x=16 covers sections 0 and 1, while x=5 covers only section 0.
     */
    private static void addSections(LongSet dirtySections, long blockPos) {
        int minBlockX = BlockPos.getX(blockPos);
        int minBlockY = BlockPos.getY(blockPos);
        int minBlockZ = BlockPos.getZ(blockPos);
        for (int chunkX = (minBlockX - 1) >> 4; chunkX <= (minBlockX + 1) >> 4; chunkX++) {
            for (int chunkY = (minBlockY - 1) >> 4; chunkY <= (minBlockY + 1) >> 4; chunkY++) {
                for (int chunkZ = (minBlockZ - 1) >> 4; chunkZ <= (minBlockZ + 1) >> 4; chunkZ++) {
                    dirtySections.add(SectionPos.asLong(chunkX, chunkY, chunkZ));
                }
            }
        }
    }
}
