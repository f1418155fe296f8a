// Stand-in for Minecraft's RenderType: a named way of drawing.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent " + texture);
    }
}
