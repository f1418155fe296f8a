// Stand-in for Minecraft's Player: a profile, abilities, and walking or flying speed.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public float getEyeHeight() {
        return getPose() == Pose.SWIMMING ? 0.4F : 1.62F;
    }

    /** Flying speed while flying (doubled by sprinting), else walking speed. */
    @Override
    protected float getSpeed() {
        return abilities.flying ? abilities.getFlyingSpeed() * (isSprinting() ? 2 : 1) : super.getSpeed();
    }
}
