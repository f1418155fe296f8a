/*
 * Draws a translucent player head for spectator head entities, textured with the owner's skin.
 * Entities with no owner, or owned by the local player, are skipped. The skin comes from the
 * connection's player list when the owner is listed there, and otherwise from the default skin
 * picked from the owner's UUID. Shadows and name tags are turned off.
 */
package net.peldero.freecam.spectator.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.peldero.freecam.spectator.SpectatorHeadEntity;

public final class SpectatorHeadRenderer extends EntityRenderer<SpectatorHeadEntity> {
    // Semi-transparent white (ARGB)
    private static final int HEAD_COLOR = 0x40FFFFFF;

    private final SkullModel model;

    public SpectatorHeadRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SkullModel(context.bakeLayer(ModelLayers.PLAYER_HEAD));
        // Zero radius and strength keep the floating head from casting a shadow.
        this.shadowRadius = 0.0F;
        this.shadowStrength = 0.0F;
    }

    @Override
    public void render(SpectatorHeadEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        Minecraft minecraft = Minecraft.getInstance();
        UUID ownerId = entity.getOwnerUUID().orElse(null);
        // Never draw the local player's own head
        if (ownerId == null || (minecraft.player != null && ownerId.equals(minecraft.player.getUUID()))) {
            return;
        }

        // Push and pop keep the translate, scale and rotation from leaking into later renders on
        // the same stack.
        poseStack.pushPose();
        poseStack.translate(0.0F, -0.25F, 0.0F);
        // Negative X and Y scale flips the skull model into world orientation, and the 180 added
        // to yaw below turns it to face the entity's yaw.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        model.setupAnim(0.0F, entityYaw + 180.0F, entity.getXRot());
        VertexConsumer vertices = buffers.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        model.renderToBuffer(poseStack, vertices, packedLight, OverlayTexture.NO_OVERLAY, HEAD_COLOR);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(SpectatorHeadEntity entity) {
        // A missing owner falls back to a fixed UUID so both lookups below get a non-null key.
        UUID ownerId = entity.getOwnerUUID().orElse(new UUID(0L, 0L));
        Minecraft minecraft = Minecraft.getInstance();
        // The connection is null when no world connection exists, so the default skin is used
        // then.
        if (minecraft.getConnection() != null) {
            PlayerInfo info = minecraft.getConnection().getPlayerInfo(ownerId);
            if (info != null) {
                return info.getSkin().texture();
            }
        }
        return DefaultPlayerSkin.get(ownerId).texture();
    }

    @Override
    protected boolean shouldShowName(SpectatorHeadEntity entity) {
        return false;
    }
}
