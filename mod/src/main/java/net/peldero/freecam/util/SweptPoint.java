package net.peldero.freecam.util;

public final class SweptPoint {
    private SweptPoint() {
    }

    /**
     * Returns the fraction of the move (start + delta * t, t in [0, 1]) at which the point first
     * enters the inside of the box, 0 when it starts inside, or positive infinity when it never
     * does. Touching a face or gliding along it is not entering.
     */
    public static double firstHit(final double startX, final double startY, final double startZ,
            final double deltaX, final double deltaY, final double deltaZ,
            final double minX, final double minY, final double minZ,
            final double maxX, final double maxY, final double maxZ) {
        final double[] start = {startX, startY, startZ};
        final double[] delta = {deltaX, deltaY, deltaZ};
        final double[] min = {minX, minY, minZ};
        final double[] max = {maxX, maxY, maxZ};
        double enter = Double.NEGATIVE_INFINITY;
        double exit = Double.POSITIVE_INFINITY;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0D) {
                // Still on this axis: inside the slab for the whole move, or never.
                if (start[axis] <= min[axis] || start[axis] >= max[axis]) return Double.POSITIVE_INFINITY;
                continue;
            }
            final double near = (min[axis] - start[axis]) / delta[axis];
            final double far = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(near, far));
            exit = Math.min(exit, Math.max(near, far));
        }
        if (!(enter < exit) || exit <= 0.0D || enter > 1.0D) return Double.POSITIVE_INFINITY;
        return Math.max(0.0D, enter);
    }
}
