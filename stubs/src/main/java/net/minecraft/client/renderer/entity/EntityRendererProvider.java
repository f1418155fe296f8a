// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the renderers' context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** The stand-in's baked layer is its location. */
        public ModelLayerLocation bakeLayer(ModelLayerLocation layer) {
            return layer;
        }
    }
}
