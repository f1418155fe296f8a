/*
 * Checks two numeric helpers. VoiceSpatialTransform.reproject moves a sound so that its distance
 * comes from one point and its direction from another. MoonValePatches.clampSpeed is checked on
 * non-finite input.
 */
package net.peldero.freecam.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SpatialMathTest {
    @Test
    void reprojectKeepsTheDistanceAndTakesTheBearing() {
        // Player at the origin, camera at (10, 0, 0) and sound at (0, 0, 5). The distance to the
        // player is 5, and the direction from the camera is (-10, 0, 5) / sqrt(125) = (-0.894, 0,
        // 0.447). Five times that, taken from the origin, gives (-4.472, 0, 2.236).
        float[] moved = VoiceSpatialTransform.reproject(0, 0, 0, 10, 0, 0, new float[] {0, 0, 5});
        assertEquals(-4.472F, moved[0], 1e-3);
        assertEquals(0F, moved[1], 1e-6);
        assertEquals(2.236F, moved[2], 1e-3);
    }

    @Test
    void reprojectReturnsDegenerateInputAsIs() {
        // A sound at the camera has no direction and one at the player has no distance. These,
        // arrays shorter than three and null all come back unchanged as the same reference.
        float[] atCamera = {10, 0, 0};
        assertSame(atCamera, VoiceSpatialTransform.reproject(0, 0, 0, 10, 0, 0, atCamera));
        float[] atPlayer = {0, 0, 0};
        assertSame(atPlayer, VoiceSpatialTransform.reproject(0, 0, 0, 10, 0, 0, atPlayer));
        float[] shortArray = {1, 2};
        assertSame(shortArray, VoiceSpatialTransform.reproject(0, 0, 0, 10, 0, 0, shortArray));
        assertNull(VoiceSpatialTransform.reproject(0, 0, 0, 10, 0, 0, null));
    }

    @Test
    void clampSpeedMapsNanToOneAndClampsInfinities() {
        // NaN falls back to 1, while the infinities go to the ends, 10 and 0.
        assertEquals(1.0, MoonValePatches.clampSpeed(Double.NaN));
        assertEquals(10.0, MoonValePatches.clampSpeed(Double.POSITIVE_INFINITY));
        assertEquals(0.0, MoonValePatches.clampSpeed(Double.NEGATIVE_INFINITY));
    }
}
