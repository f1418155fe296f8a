package net.peldero.freecam.fabric;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.util.FreeCamera;

/**
 * Draws a fading wireframe grid on the faces of a cube reaching LIMIT blocks along each axis from
 * the player's eye, only while the camera nears a face.
 */
public final class BoundaryRenderer {
    private static final double LIMIT = 32.0;
    /**
     * Faces start appearing 6 blocks before the limit; pressure is 0 at 26 and below, and 1 at 32.
     */
    private static final double SOFT_START = LIMIT - 6.0;
    private static final double SOFT_WIDTH = 6.0;
    private static final double VIEW_RADIUS = 10.0;
    private static final double GRID_STEP = 2.0;   // wireframe grid pitch in blocks
    private static final double SEGMENT = 1.0;     // each drawn segment is at most this long
    private static final double NEAR_FADE_START = 0.15;
    private static final double NEAR_FADE_WIDTH = 0.6;
    private static final float LINE_WIDTH = 2.5F;

    private BoundaryRenderer() {
    }

    public static void submit(SubmitNodeCollector collector, CameraRenderState state) {
        if (!Freecam.isEnabled() || Freecam.MC.player == null || state.pos == null) {
            return;
        }

        FreeCamera freeCamera = Freecam.getFreeCamera();
        if (freeCamera == null) {
            return;
        }

        float partialTick = state.cameraEntityPartialTicks;
        Vec3 eye = Freecam.MC.player.getEyePosition(partialTick).add(0.0, freeCamera.getEyeHeight(), 0.0);
        Vec3 cameraPos = state.pos;

        double offsetX = cameraPos.x - eye.x;
        double offsetY = cameraPos.y - eye.y;
        double offsetZ = cameraPos.z - eye.z;

        // The largest single-axis offset decides closeness, because the boundary is a cube and not
        // a sphere.
        double boxDistance = Math.max(Math.abs(offsetX), Math.max(Math.abs(offsetY), Math.abs(offsetZ)));
        if (pressure(boxDistance) < 0.01) {
            return;
        }

        long gameTime = Freecam.MC.level == null ? 0L : Freecam.MC.level.getGameTime();
        // Advances 0.08 radians per tick, with the partial tick keeping the pulse smooth between
        // ticks. Without a level it stays at 0, so the pulse does not move.
        float time = (gameTime + partialTick) * 0.08F;

        PoseStack poseStack = new PoseStack();
        // Geometry is built relative to the eye; shifting by the negative offset places it
        // relative to the camera.
        poseStack.translate(-offsetX, -offsetY, -offsetZ);

        collector.submitCustomGeometry(
                poseStack,
                RenderTypes.linesTranslucent(),
                (outputPose, vertexConsumer) -> drawFaces(outputPose, vertexConsumer, offsetX, offsetY, offsetZ, time)
        );
    }

    private static void drawFaces(PoseStack.Pose pose, VertexConsumer vertexConsumer, double offsetX, double offsetY, double offsetZ, float time) {
        double[] offsets = new double[]{offsetX, offsetY, offsetZ};

        for (int axis = 0; axis < 3; axis++) {
            for (int side = -1; side <= 1; side += 2) {
                // Flipping the sign lets negative offsets drive the face at -LIMIT. For example,
                // an X offset of -30 gives pressure only on the -X face.
                double directionalOffset = side * offsets[axis];
                float pressure = (float) pressure(directionalOffset);
                if (pressure < 0.01F) {
                    continue;
                }

                drawFace(pose, vertexConsumer, offsets, axis, side, pressure, time);
            }
        }
    }

    private static void drawFace(PoseStack.Pose pose, VertexConsumer vertexConsumer, double[] offsets, int normalAxis, int side, float pressure, float time) {
        // These are the two in-plane axes, taken cyclically; for normal Y (1) they are Z (2) then
        // X (0).
        int firstAxis = (normalAxis + 1) % 3;
        int secondAxis = (normalAxis + 2) % 3;

        // Clamp the grid's center onto the face so it stays within the boundary square.
        double firstFocus = clamp(offsets[firstAxis], -LIMIT, LIMIT);
        double secondFocus = clamp(offsets[secondAxis], -LIMIT, LIMIT);
        double planeCoordinate = side * LIMIT;

        // Drawing twice with the axes swapped gives both line families that make up the grid.
        drawGrid(pose, vertexConsumer, offsets, normalAxis, firstAxis, secondAxis, firstFocus, secondFocus, planeCoordinate, pressure, time);
        drawGrid(pose, vertexConsumer, offsets, normalAxis, secondAxis, firstAxis, secondFocus, firstFocus, planeCoordinate, pressure, time);
    }

    private static void drawGrid(PoseStack.Pose pose, VertexConsumer vertexConsumer, double[] offsets, int normalAxis, int lineAxis, int runAxis,
                                 double lineCenter, double runCenter, double planeCoordinate, float pressure, float time) {
        // Only draw lines that actually exist on the face (within the ±limit square) and are
        // within view - so no lines float off the edge or in empty space at the corners.
        double firstLine = Math.max(-LIMIT, Math.ceil((lineCenter - VIEW_RADIUS) / GRID_STEP) * GRID_STEP);
        double lastLine = Math.min(LIMIT, Math.floor((lineCenter + VIEW_RADIUS) / GRID_STEP) * GRID_STEP);

        // The tolerance stops float drift from dropping the last line.
        for (double lineValue = firstLine; lineValue <= lastLine + 1.0E-6; lineValue += GRID_STEP) {
            double gap = Math.abs(lineValue - lineCenter);
            // This is half the chord of the view circle; a gap of 6 gives a reach of sqrt(100 -
            // 36) = 8.
            double runReach = Math.sqrt(Math.max(0.0, VIEW_RADIUS * VIEW_RADIUS - gap * gap));
            if (runReach <= 0.0) {
                continue;
            }

            double runStart = Math.max(-LIMIT, runCenter - runReach);
            double runEnd = Math.min(LIMIT, runCenter + runReach);

            for (double segmentStart = runStart; segmentStart < runEnd - 1.0E-6; ) {
                // Segments end on whole-block boundaries, so 2.3 runs to 3.0. Color is computed
                // only at endpoints, so short segments follow the curved fade closely.
                double segmentEnd = Math.min(runEnd, Math.floor(segmentStart / SEGMENT + 1.0E-6) * SEGMENT + SEGMENT);
                segment(pose, vertexConsumer, offsets, normalAxis, lineAxis, runAxis, planeCoordinate, lineValue, segmentStart, segmentEnd, lineCenter, runCenter, pressure, time);
                segmentStart = segmentEnd;
            }
        }
    }

    private static void segment(PoseStack.Pose pose, VertexConsumer vertexConsumer, double[] offsets, int normalAxis, int lineAxis, int runAxis,
                                double planeCoordinate, double lineValue, double runFrom, double runTo, double lineCenter, double runCenter, float pressure, float time) {
        double[] start = new double[3];
        double[] end = new double[3];
        start[normalAxis] = planeCoordinate;
        end[normalAxis] = planeCoordinate;
        start[lineAxis] = lineValue;
        end[lineAxis] = lineValue;
        start[runAxis] = runFrom;
        end[runAxis] = runTo;

        int startColor = color(start, offsets, lineValue - lineCenter, runFrom - runCenter, pressure, time);
        int endColor = color(end, offsets, lineValue - lineCenter, runTo - runCenter, pressure, time);
        // Segments that are almost invisible at both ends are skipped.
        if ((startColor >>> 24) < 2 && (endColor >>> 24) < 2) {
            return;
        }

        // All lines run along the face's run axis, which serves as the normal.
        float normalX = runAxis == 0 ? 1.0F : 0.0F;
        float normalY = runAxis == 1 ? 1.0F : 0.0F;
        float normalZ = runAxis == 2 ? 1.0F : 0.0F;

        vertexConsumer.addVertex(pose, (float) start[0], (float) start[1], (float) start[2])
                .setColor(startColor)
                .setNormal(pose, normalX, normalY, normalZ)
                .setLineWidth(LINE_WIDTH);
        vertexConsumer.addVertex(pose, (float) end[0], (float) end[1], (float) end[2])
                .setColor(endColor)
                .setNormal(pose, normalX, normalY, normalZ)
                .setLineWidth(LINE_WIDTH);
    }

    private static int color(double[] position, double[] offsets, double lineDelta, double runDelta, float pressure, float time) {
        double xyDistance = Math.sqrt(lineDelta * lineDelta + runDelta * runDelta);
        // The fade is 1 at the grid focus and 0 at VIEW_RADIUS away within the plane.
        double localFade = 1.0 - smooth(xyDistance / VIEW_RADIUS);
        double dx = position[0] - offsets[0];
        double dy = position[1] - offsets[1];
        double dz = position[2] - offsets[2];
        double distanceFromCamera = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Lines within 0.15 blocks of the camera vanish, reaching full strength at 0.75.
        double farFade = smooth((distanceFromCamera - NEAR_FADE_START) / NEAR_FADE_WIDTH);

        // The wave travels outward from the focus as time grows.
        float pulse = (float) (0.5 + 0.5 * Math.cos(xyDistance * 0.7 - time));
        float waveMix = 0.35F + 0.65F * pulse;
        float alpha = (float) (pressure * localFade * farFade) * (0.55F + 0.45F * pulse) * 0.9F;
        int a = Math.round(clamp(alpha, 0.0, 1.0) * 255.0F);
        int r = mix(57, 169, waveMix);
        int g = mix(125, 208, waveMix);
        int b = mix(236, 252, waveMix);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static double pressure(double offset) {
        return smooth((offset - SOFT_START) / SOFT_WIDTH);
    }

    private static double smooth(double value) {
        double clamped = clamp(value, 0.0, 1.0);
        // This is smoothstep; for example, 0.25 maps to 0.15625.
        return clamped * clamped * (3.0 - 2.0 * clamped);
    }

    private static float clamp(float value, double min, double max) {
        return (float) Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int mix(int start, int end, float amount) {
        return Math.round(start + (end - start) * amount);
    }
}
