// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skin a player id falls back to.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {
    }

    public static PlayerSkin get(UUID id) {
        String name = (id.hashCode() & 1) == 0 ? "alex" : "steve";
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/" + name + ".png"));
    }
}
