/*
 * Moves a 3-element position so it keeps its distance from the player but takes its direction from
 * the camera. It rescales the source's offset from the camera to the source-to-player distance and
 * places that offset at the player. With the player at the origin, the camera at (10,0,0) and the
 * source at (10,0,5), the distance is about 11.18, and the camera offset (0,0,5) becomes
 * (0,0,11.18).
 */
package net.peldero.freecam.util;

public final class VoiceSpatialTransform {
    private VoiceSpatialTransform() {
    }

    public static float[] reproject(final double playerX, final double playerY, final double playerZ,
            final double cameraX, final double cameraY, final double cameraZ, final float[] source) {
        if (source == null || source.length != 3) return source;
        final double px = source[0] - playerX;
        final double py = source[1] - playerY;
        final double pz = source[2] - playerZ;
        final double distance = Math.sqrt(px * px + py * py + pz * pz);
        final double dx = source[0] - cameraX;
        final double dy = source[1] - cameraY;
        final double dz = source[2] - cameraZ;
        final double bearing = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Non-finite values or distances under 1e-6 return the source unchanged.
        if (!Double.isFinite(distance) || !Double.isFinite(bearing) || bearing < 1.0e-6D || distance < 1.0e-6D) return source;
        final double scale = distance / bearing;
        final double x = playerX + dx * scale;
        final double y = playerY + dy * scale;
        final double z = playerZ + dz * scale;
        return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z)
                ? new float[]{(float) x, (float) y, (float) z}
                : source;
    }
}
