/*
 * Clamps a speed to the range 0 to 10, mapping NaN to 1.
 */
package net.peldero.freecam.util;

public final class MoonValePatches {

    public static final double MIN_SPEED = 0.0;
    public static final double MAX_SPEED = 10.0;

    private MoonValePatches() {
    }

    public static double clampSpeed(double speed) {
        // Math.max and Math.min return NaN for a NaN input, so NaN is caught first.
        if (Double.isNaN(speed)) {
            return 1.0D;
        }
        return Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
    }
}
