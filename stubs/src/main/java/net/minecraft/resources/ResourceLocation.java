// Stand-in for Minecraft's ResourceLocation: namespace and path.
package net.minecraft.resources;

/**
 * In Minecraft neither class extends the other.
 */
public class ResourceLocation extends Identifier {
    public ResourceLocation(String namespace, String path) {
        super(namespace, path);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
