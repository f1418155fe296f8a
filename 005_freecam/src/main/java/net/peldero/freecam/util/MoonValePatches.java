/*
 * Clamps a speed into the range 0 to 10 and turns NaN into 1, so any double gives a usable value.
 */
package net.peldero.freecam.util;

public final class MoonValePatches {
    public static final double MIN_SPEED = 0.0D;
    public static final double MAX_SPEED = 10.0D;

    private MoonValePatches() {
    }

    public static double clampSpeed(final double speed) {
        return Double.isNaN(speed) ? 1.0D : Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
    }
}
