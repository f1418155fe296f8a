// Stand-in for Minecraft's PlayerInfo: a tab-list entry and its player's skin (named after the player).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile profile) {
    public PlayerSkin getSkin() {
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", "skins/" + profile.getName().toLowerCase()));
    }
}
