// Stand-in for Minecraft's ModelLayers: the model layers the mods bake.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation PLAYER_HEAD = new ModelLayerLocation("player_head");

    private ModelLayers() {
    }
}
