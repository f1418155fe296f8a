// Stand-in for Minecraft's MultiBufferSource: hands out the buffer for a render type, recording the
// types asked for and the vertices drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class MultiBufferSource extends SubmitNodeStorage {
    public VertexConsumer getBuffer(RenderType type) {
        renderTypes.add(type);
        return this;
    }
}
