/*
 * Draws an animated translucent grid on the faces of a cube 32 blocks out from the player's eye,
 * raised by the free camera's eye height, once the free camera nears that cube. submit measures
 * the camera's offset from that point and returns early unless the largest axis offset is past the
 * soft start; otherwise it queues line geometry. drawFaces picks the faces the camera is pressing
 * on, drawFace and drawGrid lay a round patch of lines around the camera's spot on each face,
 * segment emits unit pieces, and color fades and ripples each vertex. All geometry is built with
 * the player at the origin, then shifted into camera space by one translation.
 */
package net.peldero.freecam.fabric;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.util.FreeCamera;

public final class BoundaryRenderer {
    private static final double LIMIT = 32.0;
    private static final double SOFT_START = 26.0;
    private static final double SOFT_WIDTH = 6.0;
    /**
     * Radius of the round grid patch on a face, and the distance over which lines fade out toward
     * its rim.
     */
    private static final double VIEW_RADIUS = 10.0;
    private static final double GRID_STEP = 2.0;
    private static final double SEGMENT = 1.0;
    /**
     * Vertices within 0.15 of the camera are invisible and fade in fully by 0.75.
     */
    private static final double NEAR_FADE_START = 0.15;
    private static final double NEAR_FADE_WIDTH = 0.6;
    private static final float LINE_WIDTH = 2.5F;

    private BoundaryRenderer() {
    }

    public static void submit(final SubmitNodeCollector collector, final CameraRenderState camera) {
        if (!Freecam.isEnabled() || Freecam.MC.player == null || camera.pos == null) {
            return;
        }

        FreeCamera freeCamera = Freecam.getFreeCamera();
        if (freeCamera == null) {
            return;
        }

        float delta = camera.cameraEntityPartialTicks;
        Vec3 player = Freecam.MC.player.getEyePosition(delta).add(0.0, freeCamera.getEyeHeight(), 0.0);
        Vec3 pos = camera.pos;
        double x = pos.x - player.x;
        double y = pos.y - player.y;
        double z = pos.z - player.z;
        // Taking the largest axis offset makes the boundary a cube rather than a sphere: an offset
        // of (30, 5, -2) gives 30, so pressure is smooth(4/6), about 0.74.
        double distance = Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z)));
        if (pressure(distance) < 0.01) {
            return;
        }

        long tick = Freecam.MC.level == null ? 0L : Freecam.MC.level.getGameTime();
        // The phase advances 0.08 per tick, interpolated within the tick; with no level it only
        // follows the partial tick.
        float phase = (tick + delta) * 0.08F;
        PoseStack poses = new PoseStack();
        // Vertices are emitted with the player at the origin, so translating by the negated camera
        // offset places them relative to the camera.
        poses.translate(-x, -y, -z);
        collector.submitCustomGeometry(
                poses,
                RenderTypes.linesTranslucent(),
                (pose, vertices) -> drawFaces(pose, vertices, x, y, z, phase)
        );
    }

    /**
     * The signed coordinate times side is how far the camera has moved toward that face, so only
     * approached faces are drawn: at x = 30 the +x face gets 0.74 and the -x face 0.
     */
    private static void drawFaces(
            final PoseStack.Pose pose, final VertexConsumer vertices, final double x, final double y, final double z, final float phase
    ) {
        double[] coords = {x, y, z};
        for (int axis = 0; axis < 3; axis++) {
            for (int side = -1; side <= 1; side += 2) {
                float pressure = (float) pressure(side * coords[axis]);
                if (pressure >= 0.01F) {
                    drawFace(pose, vertices, coords, axis, side, pressure, phase);
                }
            }
        }
    }

    private static void drawFace(
            final PoseStack.Pose pose,
            final VertexConsumer vertices,
            final double[] coords,
            final int fixed,
            final int side,
            final float pressure,
            final float phase
    ) {
        // one and two are the axes spanning the face; clamping keeps the patch center on the face
        // even when the camera is past an edge.
        int one = (fixed + 1) % 3;
        int two = (fixed + 2) % 3;
        double centerOne = clamp(coords[one], -LIMIT, LIMIT);
        double centerTwo = clamp(coords[two], -LIMIT, LIMIT);
        double plane = side * LIMIT;
        drawGrid(pose, vertices, coords, fixed, one, two, centerOne, centerTwo, plane, pressure, phase);
        drawGrid(pose, vertices, coords, fixed, two, one, centerTwo, centerOne, plane, pressure, phase);
    }

    private static void drawGrid(
            final PoseStack.Pose pose,
            final VertexConsumer vertices,
            final double[] coords,
            final int fixed,
            final int longAxis,
            final int crossAxis,
            final double longCenter,
            final double crossCenter,
            final double plane,
            final float pressure,
            final float phase
    ) {
        // Lines fall on multiples of GRID_STEP within VIEW_RADIUS of the center and inside the
        // face: a center of 3.0 gives lines from -6 to 12.
        double start = Math.max(-LIMIT, Math.ceil((longCenter - VIEW_RADIUS) / GRID_STEP) * GRID_STEP);
        double end = Math.min(LIMIT, Math.floor((longCenter + VIEW_RADIUS) / GRID_STEP) * GRID_STEP);
        // The tolerance keeps the last line despite rounding in the repeated additions.
        for (double line = start; line <= end + 0.000001; line += GRID_STEP) {
            double longOffset = Math.abs(line - longCenter);
            // Half the chord of the radius-10 circle at this offset, which makes the patch round:
            // offset 6 gives 8, and offset 10 gives 0 and is skipped.
            double range = Math.sqrt(Math.max(0.0, VIEW_RADIUS * VIEW_RADIUS - longOffset * longOffset));
            if (range <= 0.0) {
                continue;
            }

            double lower = Math.max(-LIMIT, crossCenter - range);
            double upper = Math.min(LIMIT, crossCenter + range);
            // Each step ends at the next whole unit or at upper, so 3.4 to 6.2 becomes 3.4–4, 4–5,
            // 5–6 and 6–6.2; the epsilon makes a value just below an integer advance a full unit
            // instead of leaving a sliver.
            for (double sample = lower; sample < upper - 0.000001; sample = Math.min(upper, Math.floor(sample / SEGMENT + 0.000001) * SEGMENT + SEGMENT)) {
                // This is the same value the loop update moves to, so neighbouring pieces share
                // endpoints.
                double sampleEnd = Math.min(upper, Math.floor(sample / SEGMENT + 0.000001) * SEGMENT + SEGMENT);
                segment(
                        pose, vertices, coords, fixed, longAxis, crossAxis, plane, line, sample, sampleEnd,
                        longCenter, crossCenter, pressure, phase
                );
            }
        }
    }

    private static void segment(
            final PoseStack.Pose pose,
            final VertexConsumer vertices,
            final double[] coords,
            final int fixed,
            final int longAxis,
            final int crossAxis,
            final double plane,
            final double longValue,
            final double crossStart,
            final double crossEnd,
            final double longCenter,
            final double crossCenter,
            final float pressure,
            final float phase
    ) {
        double[] start = new double[3];
        double[] end = new double[3];
        start[fixed] = plane;
        end[fixed] = plane;
        start[longAxis] = longValue;
        end[longAxis] = longValue;
        start[crossAxis] = crossStart;
        end[crossAxis] = crossEnd;

        int startColor = color(start, coords, longValue - longCenter, crossStart - crossCenter, pressure, phase);
        int endColor = color(end, coords, longValue - longCenter, crossEnd - crossCenter, pressure, phase);
        // Alpha is the top byte; a piece whose two ends are both below 2/255 is skipped.
        if (startColor >>> 24 < 2 && endColor >>> 24 < 2) {
            return;
        }

        // Line normal points along the segment direction
        float nx = crossAxis == 0 ? 1.0F : 0.0F;
        float ny = crossAxis == 1 ? 1.0F : 0.0F;
        float nz = crossAxis == 2 ? 1.0F : 0.0F;
        vertices.addVertex(pose, (float) start[0], (float) start[1], (float) start[2])
                .setColor(startColor)
                .setNormal(pose, nx, ny, nz)
                .setLineWidth(LINE_WIDTH);
        vertices.addVertex(pose, (float) end[0], (float) end[1], (float) end[2])
                .setColor(endColor)
                .setNormal(pose, nx, ny, nz)
                .setLineWidth(LINE_WIDTH);
    }

    /**
     * The player parameter receives the camera offset, so px, py and pz measure each vertex's
     * distance from the camera.
     */
    private static int color(
            final double[] point,
            final double[] player,
            final double deltaOne,
            final double deltaTwo,
            final float pressure,
            final float phase
    ) {
        double radial = Math.sqrt(deltaOne * deltaOne + deltaTwo * deltaTwo);
        // Falls from 1 at the patch center to 0 at VIEW_RADIUS.
        double border = 1.0 - smooth(radial / VIEW_RADIUS);
        double px = point[0] - player[0];
        double py = point[1] - player[1];
        double pz = point[2] - player[2];
        double proximity = smooth((Math.sqrt(px * px + py * py + pz * pz) - NEAR_FADE_START) / NEAR_FADE_WIDTH);
        // A cosine ripple that moves outward as phase grows and raises both brightness and alpha
        // on its crests.
        float wave = (float) (0.5 + 0.5 * Math.cos(radial * 0.7 - phase));
        float intensity = 0.35F + 0.65F * wave;
        // The peak is 0.9, or 230 after scaling, reached only at full pressure, at the center,
        // away from the camera and on a crest.
        float alpha = (float) (pressure * border * proximity) * (0.55F + 0.45F * wave) * 0.9F;
        int a = Math.round(clamp(alpha, 0.0, 1.0) * 255.0F);
        // Blends each channel from deep blue toward pale blue; intensity 1 gives 169, 208, 252.
        int r = mix(57, 169, intensity);
        int g = mix(125, 208, intensity);
        int b = mix(236, 252, intensity);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static double pressure(final double distance) {
        // This is 0 up to 26 blocks and 1 from 32, with a smooth ramp between.
        return smooth((distance - SOFT_START) / SOFT_WIDTH);
    }

    /**
     * Smoothstep of the input clamped to 0..1: 0.5 stays 0.5 and 0.25 becomes about 0.16.
     */
    private static double smooth(double value) {
        value = clamp(value, 0.0, 1.0);
        return value * value * (3.0 - 2.0 * value);
    }

    private static float clamp(final float value, final double min, final double max) {
        return (float) Math.max(min, Math.min(max, value));
    }

    private static double clamp(final double value, final double min, final double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int mix(final int first, final int second, final float weight) {
        return Math.round(first + (second - first) * weight);
    }
}
