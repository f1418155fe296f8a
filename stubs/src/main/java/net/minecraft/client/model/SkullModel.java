// Stand-in for Minecraft's SkullModel: a head cube, turned by setupAnim, drawn as its eight corners.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;

/**
 * The layer is ignored and renderToBuffer emits only the cube's eight corner vertices, where
 * Minecraft's model draws textured faces.
 */
public class SkullModel {
    private float yRot;
    private float xRot;

    public SkullModel(ModelLayerLocation root) {
    }

    public void setupAnim(float animation, float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        poseStack.last().pose().rotateY((float) Math.toRadians(yRot)).rotateX((float) Math.toRadians(xRot));
        for (int i = 0; i < 8; i++) {
            buffer.addVertex(poseStack.last(), (i & 1) - 0.5F, (i & 2) / 2 - 1, (i & 4) / 4 - 0.5F).setColor(color);
        }
        poseStack.popPose();
    }
}
