// Stand-in for Minecraft 1.8.9's RenderManager: records the entities it is asked to draw.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;

public class RenderManager {
    /** The player the entity renderers take as the viewer. */
    public Entity field_78734_h;
    private boolean shadows = true;
    public final List<String> drawn = new ArrayList<>();

    public boolean func_178627_a() {
        return shadows;
    }

    public void func_178633_a(boolean shadows) {
        this.shadows = shadows;
    }

    public boolean func_147937_a(Entity entity, float partialTicks) {
        drawn.add(entity.getClass().getSimpleName() + (shadows ? " with" : " without") + " shadow");
        return true;
    }
}
