/*
 * Collects the packed positions of blocks whose centers lie within 1.8 blocks of the straight
 * segment from an eye point to a camera point, skipping blocks far below the eye. The segment is
 * sampled every half block, and a cube around each sample supplies candidates. Each candidate is
 * then tested by its exact distance to the whole segment. Non-finite, near-zero or overly long
 * segments return an empty set.
 */
package net.peldero.xcam.util;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public final class FollowOcclusionGeometry {
    private static final double STEP = 0.5;
    private static final double BODY_RADIUS = 1.8;
    /**
     * Square of BODY_RADIUS, compared with squared distances so no square root is taken per block.
     */
    private static final double BODY_RADIUS_SQ = 3.24;
    private static final double BELOW_EYE_Y = 1.25;
    private static final double MAX_DISTANCE_SQ = 12801.0;

    private FollowOcclusionGeometry() {
    }

    public static LongSet calculate(double eyeX, double eyeY, double eyeZ,
                                    double cameraX, double cameraY, double cameraZ) {
        LongSet result = new LongOpenHashSet();
        double lineX = cameraX - eyeX;
        double lineY = cameraY - eyeY;
        double lineZ = cameraZ - eyeZ;
        double distanceSq = lineX * lineX + lineY * lineY + lineZ * lineZ;
        if (!Double.isFinite(distanceSq)
                || distanceSq < 0.000001
                || distanceSq > MAX_DISTANCE_SQ) {
            return result;
        }

        // Example: a 3-block segment gives ceil(3 / 0.5) = 6 steps, sampled at t = 1/6 to 5/6 with
        // both endpoints skipped. A segment of half a block or less gives one step and so no
        // samples.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(distanceSq) / STEP));
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            double x = eyeX + lineX * t;
            double y = eyeY + lineY * t;
            double z = eyeZ + lineZ * t;

            int minX = (int) Math.floor(x - BODY_RADIUS);
            int maxX = (int) Math.floor(x + BODY_RADIUS);
            int minY = (int) Math.floor(y - BODY_RADIUS);
            int maxY = (int) Math.floor(y + BODY_RADIUS);
            int minZ = (int) Math.floor(z - BODY_RADIUS);
            int maxZ = (int) Math.floor(z + BODY_RADIUS);

            for (int blockX = minX; blockX <= maxX; blockX++) {
                for (int blockY = minY; blockY <= maxY; blockY++) {
                    // Drops a whole layer whose centers sit more than 1.25 below the eye before
                    // its inner z loop runs.
                    if ((blockY + 0.5) < eyeY - BELOW_EYE_Y) {
                        continue;
                    }
                    for (int blockZ = minZ; blockZ <= maxZ; blockZ++) {
                        long packed = pack(blockX, blockY, blockZ);
                        // Cubes around neighbouring samples overlap heavily, so blocks already
                        // accepted skip the distance test.
                        if (result.contains(packed)) {
                            continue;
                        }

                        double blockToEyeX = blockX + 0.5 - eyeX;
                        double blockToEyeY = blockY + 0.5 - eyeY;
                        double blockToEyeZ = blockZ + 0.5 - eyeZ;
                        // Closest point on the eye-camera segment to the block center
                        double proj = Math.clamp((blockToEyeX * lineX
                                + blockToEyeY * lineY
                                + blockToEyeZ * lineZ) / distanceSq, 0.0, 1.0);

                        // Offset from the closest point on the segment to the block center.
                        // Because proj is clamped to [0, 1], blocks beyond either end are measured
                        // to that endpoint.
                        double dx = blockToEyeX - lineX * proj;
                        double dy = blockToEyeY - lineY * proj;
                        double dz = blockToEyeZ - lineZ * proj;
                        if (dx * dx + dy * dy + dz * dz <= BODY_RADIUS_SQ) {
                            result.add(packed);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Puts x in bits 38 to 63, z in bits 12 to 37 and y in bits 0 to 11. Values outside the signed
     * 26-bit or 12-bit ranges wrap and can share a key.
     */
    public static long pack(int x, int y, int z) {
        return ((x & 0x3FFFFFFL) << 38)
                | ((z & 0x3FFFFFFL) << 12)
                | (y & 0xFFFL);
    }
}
