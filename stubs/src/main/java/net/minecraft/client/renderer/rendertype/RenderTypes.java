// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType linesTranslucent() {
        return new RenderType("lines_translucent");
    }
}
