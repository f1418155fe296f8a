/*
 * Collision helpers that treat the camera eye as a cube of half-width radius and test it against
 * block collision shapes in a client level. isClear checks one position, and clip sweeps the cube
 * from start toward target. For the sweep, clip grows every nearby block box by the radius, takes
 * the smallest SweptPoint.firstHit result as a fraction of the move, and backs off a tiny margin
 * from it. When an answer cannot be given, such as invalid input, unloaded chunks or an unclear
 * start, the cautious result is returned: false from isClear, or the start point from clip.
 */
package net.peldero.freecam.util;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CameraCollision {
    public static final double EYE_RADIUS = 0.20;
    private static final double SKIN = 1.0e-5;

    private CameraCollision() {}

    public static boolean isClear(final ClientLevel level, final Vec3 eye, final double radius) {
        // Non-finite positions and radii outside (0, 1] are treated as blocked, not free.
        if (!valid(eye) || !Double.isFinite(radius) || radius <= 0.0D || radius > 1.0D) return false;
        final AABB bounds = bounds(eye, radius);
        return loaded(level, bounds) && level.noBlockCollision(null, bounds);
    }

    public static Vec3 clip(final ClientLevel level, final Vec3 start, final Vec3 target, final double radius) {
        if (!isClear(level, start, radius) || !valid(target)) return start;
        final Vec3 delta = target.subtract(start);
        // The sweep box covers the cube at both start and target, so it contains every block the
        // moving cube could touch.
        final AABB sweep = bounds(start, radius).expandTowards(delta);
        if (!loaded(level, sweep)) return start;
        double first = Double.POSITIVE_INFINITY;
        // Inflating by SKIN also picks up blocks the cube only touches, and growing each block box
        // by radius lets the cube be swept as its centre point.
        for (final VoxelShape shape : level.getBlockCollisions(null, sweep.inflate(SKIN))) {
            for (final AABB block : shape.toAabbs()) {
                first = Math.min(first, SweptPoint.firstHit(
                        start.x, start.y, start.z, delta.x, delta.y, delta.z,
                        block.minX - radius, block.minY - radius, block.minZ - radius,
                        block.maxX + radius, block.maxY + radius, block.maxZ + radius));
            }
        }
        // When nothing was hit, the target is still taken only if it passes the same clearance
        // test.
        if (!Double.isFinite(first)) return isClear(level, target, radius) ? target : start;
        final double distance = delta.length();
        // Backs off SKIN blocks of distance from the contact. For a 2-block move that hits at time
        // 0.5, safeTime is 0.5 - 0.000005. Max with SKIN avoids dividing by zero on a zero-length
        // move.
        final double safeTime = Math.max(0.0D, first - SKIN / Math.max(distance, SKIN));
        final Vec3 clipped = start.add(delta.scale(safeTime));
        return isClear(level, clipped, radius) ? clipped : start;
    }

    public static double renderRadius(final float fovDegrees, final double aspect) {
        // A degenerate field of view or aspect gives infinity rather than a radius.
        if (!Float.isFinite(fovDegrees) || !Double.isFinite(aspect) || fovDegrees <= 0.0F || fovDegrees >= 179.0F || aspect <= 0.0D) {
            return Double.POSITIVE_INFINITY;
        }
        final double halfHeight = 0.05D * Math.tan(Math.toRadians(fovDegrees) * 0.5D);
        // This is the distance from the eye to a corner of a frustum slice at depth 0.05. For fov
        // 90 and aspect 1 it is sqrt(0.0075), about 0.087, and adding 0.02 gives about 0.107, so
        // EYE_RADIUS (0.20) is returned.
        final double nearPlaneRadius = Math.sqrt(0.05D * 0.05D + halfHeight * halfHeight * (1.0D + aspect * aspect));
        return Math.max(EYE_RADIUS, nearPlaneRadius + 0.02D);
    }

    private static boolean valid(final Vec3 position) {
        return Double.isFinite(position.x) && Double.isFinite(position.y) && Double.isFinite(position.z)
                && Math.abs(position.x) < 3.0e7D && Math.abs(position.z) < 3.0e7D && Math.abs(position.y) < 3.0e7D;
    }

    private static AABB bounds(final Vec3 eye, final double radius) {
        return new AABB(eye.x - radius, eye.y - radius, eye.z - radius, eye.x + radius, eye.y + radius, eye.z + radius);
    }

    private static boolean loaded(final ClientLevel level, final AABB bounds) {
        // Flooring and then shifting by 4 turns block coordinates into chunk coordinates, rounding
        // negatives down, so block -1 falls in chunk -1.
        final int minX = ((int) Math.floor(bounds.minX)) >> 4;
        final int maxX = ((int) Math.floor(bounds.maxX)) >> 4;
        final int minZ = ((int) Math.floor(bounds.minZ)) >> 4;
        final int maxZ = ((int) Math.floor(bounds.maxZ)) >> 4;
        // Boxes spanning more than nine chunks on either axis count as not loaded, which bounds
        // the loop; for such long moves clip returns start.
        if (maxX - minX > 8 || maxZ - minZ > 8) return false;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                if (!level.getChunkSource().hasChunk(x, z)) return false;
            }
        }
        return true;
    }
}
