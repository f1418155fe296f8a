/*
 * Tests CameraCollision on a level whose loaded chunks span blocks -16 to 31 on x and z, with one
 * stone block at (2, 64, 0). isClear must pass in open air and fail beside the stone or in an
 * unloaded chunk. clip must stop a camera moving along +x just short of the stone, and must hand
 * back the start itself when the path runs into unloaded chunks or begins inside a block.
 * renderRadius is checked for ordinary and degenerate arguments.
 */
package net.peldero.freecam.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CameraCollisionTest {
    private static final double R = CameraCollision.EYE_RADIUS;

    private static ClientLevel level() {
        ClientLevel level = new ClientLevel();
        // Chunks -1 to 1 on both axes cover blocks -16 to 31, so x = 40.5 lies in unloaded chunk
        // 2.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) level.getChunkSource().load(x, z);
        }
        level.setBlockAndUpdate(new BlockPos(2, 64, 0), BlockState.STONE);
        return level;
    }

    @Test
    void clearBlockedAndUnloaded() {
        ClientLevel level = level();
        assertTrue(CameraCollision.isClear(level, new Vec3(0.5, 64.5, 0.5), R));
        // The centre at x = 1.9 is 0.1 from the stone's face at x = 2 and is expected to touch it;
        // x = 40.5 is in an unloaded chunk, which counts as blocked.
        assertFalse(CameraCollision.isClear(level, new Vec3(1.9, 64.5, 0.5), R));
        assertFalse(CameraCollision.isClear(level, new Vec3(40.5, 64.5, 0.5), R));
    }

    @Test
    void clipStopsJustShortOfTheFace() {
        Vec3 clipped = CameraCollision.clip(level(), new Vec3(0.5, 64.5, 0.5), new Vec3(4.5, 64.5, 0.5), R);
        // Moving from x = 0.5 toward 4.5, the first solid face is at x = 2. The centre must
        // therefore end between 2 - R - 0.001 and 2 - R, within a thousandth of a block of
        // touching.
        assertTrue(clipped.x < 2 - R && clipped.x > 2 - R - 1e-3, "x " + clipped.x);
        assertEquals(64.5, clipped.y);
    }

    @Test
    void clipIntoAnUnloadedChunkOrFromInsideABlockStays() {
        ClientLevel level = level();
        Vec3 start = new Vec3(0.5, 64.5, 0.5);
        // assertSame demands the very start instance, not an equal copy. This holds both when the
        // end lies in unloaded chunk 2 and when the start at x = 2.5 is inside the stone.
        assertSame(start, CameraCollision.clip(level, start, new Vec3(40.5, 64.5, 0.5), R));
        Vec3 inside = new Vec3(2.5, 64.5, 0.5);
        assertSame(inside, CameraCollision.clip(level, inside, new Vec3(0.5, 64.5, 0.5), R));
    }

    @Test
    void renderRadius() {
        // 90 with 1.0 gives exactly R, and 170 with 2.0 gives more. A zero or NaN first argument,
        // or a zero second argument, gives positive infinity.
        assertEquals(R, CameraCollision.renderRadius(90F, 1.0));
        assertTrue(CameraCollision.renderRadius(170F, 2.0) > R);
        assertEquals(Double.POSITIVE_INFINITY, CameraCollision.renderRadius(0F, 1.0));
        assertEquals(Double.POSITIVE_INFINITY, CameraCollision.renderRadius(Float.NaN, 1.0));
        assertEquals(Double.POSITIVE_INFINITY, CameraCollision.renderRadius(90F, 0.0));
    }
}
