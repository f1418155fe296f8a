/*
 * Tests FollowOcclusionGeometry. pack must encode a position exactly as BlockPos.asLong does,
 * including negative and high coordinates. calculate, given two points, returns the packed
 * positions of blocks near the segment between them. It leaves out blocks too far below eye height
 * and returns nothing for a zero-length or overlong segment.
 */
package net.peldero.xcam.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class FollowOcclusionGeometryTest {
    @Test
    void packingMatchesBlockPos() {
        assertEquals(BlockPos.asLong(-5, -64, 12345), FollowOcclusionGeometry.pack(-5, -64, 12345));
        assertEquals(new BlockPos(7, 319, -3).asLong(), FollowOcclusionGeometry.pack(7, 319, -3));
    }

    @Test
    void blocksNearTheSegmentAndNotBelowTheEyeCutoff() {
        // The segment runs at y = 65.62 from z = 0.5 to -3.5. Blocks at y 65 and 64 along it are
        // hidden, y 63 is below the cutoff, and x = 4 is too far to the side.
        LongSet hidden = FollowOcclusionGeometry.calculate(0.5, 65.62, 0.5, 0.5, 65.62, -3.5);
        assertTrue(hidden.contains(BlockPos.asLong(0, 65, -2)));
        assertTrue(hidden.contains(BlockPos.asLong(0, 64, -2)));
        assertFalse(hidden.contains(BlockPos.asLong(0, 63, -2)));
        assertFalse(hidden.contains(BlockPos.asLong(4, 65, -2)));
    }

    @Test
    void tooLongOrZeroSegmentGivesNone() {
        // A segment 114 blocks long is over the length limit, and equal ends give a zero-length
        // segment.
        assertTrue(FollowOcclusionGeometry.calculate(0, 64, 0, 0, 64, 114).isEmpty());
        assertTrue(FollowOcclusionGeometry.calculate(0, 64, 0, 0, 64, 0).isEmpty());
    }
}
