// Stand-in for Minecraft 1.8.9's EntityRenderer: records whether the lightmap is on.
package net.minecraft.client.renderer;

public class EntityRenderer {
    public boolean lightmap;

    public void func_180436_i() {
        lightmap = true;
    }

    public void func_175072_h() {
        lightmap = false;
    }
}
