// Stand-in for Minecraft's SubmitNodeStorage: records each submitted vertex, transformed by its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public class SubmitNodeStorage implements SubmitNodeCollector, VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    public final List<RenderType> renderTypes = new ArrayList<>();

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderTypes.add(renderType);
        // Runs the renderer at once into this recorder, where Minecraft's storage keeps the
        // submission and draws it later in the frame.
        renderer.render(poseStack.last(), this);
    }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z))));
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        vertices.getLast().color = argb;
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        // Normals and line widths are dropped; only positions and colours are recorded.
        return this;
    }

    @Override
    public VertexConsumer setLineWidth(float width) {
        return this;
    }

    public static final class Vertex {
        public final Vector3f position;
        public int color;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
