// Stand-in for Minecraft's LivingEntity: input-driven movement (xxa, zza, jumping) and the swing
// and item-use state.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public float xxa;
    public float zza;
    protected boolean jumping;
    public boolean swinging;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        applyInput();
        travel(new Vec3(xxa, 0, zza));
    }

    protected void applyInput() {
    }

    protected float getSpeed() {
        return 0.1F;
    }

    /** Adds the input, turned by the yaw, to the motion, moves by the motion, then slows down. */
    protected void travel(Vec3 input) {
        double length = input.length();
        if (length > 1.0E-7) {
            Vec3 step = (length > 1.0 ? input.scale(1.0 / length) : input).scale(getSpeed());
            double sin = Math.sin(Math.toRadians(getYRot()));
            double cos = Math.cos(Math.toRadians(getYRot()));
            setDeltaMovement(getDeltaMovement().add(step.x * cos - step.z * sin, step.y, step.z * cos + step.x * sin));
        }
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.91));
    }

    public SwingDescription getCurrentSwing() {
        return swinging ? new SwingDescription() : null;
    }

    /**
     * Gives a fixed 0.5 while swinging, where Minecraft's value grows with the swing's progress
     * and the partial tick.
     */
    public float getSwingAnimation(float partialTick) {
        return swinging ? 0.5F : 0.0F;
    }

    public boolean isSwinging() {
        return swinging;
    }

    public int getUseItemRemainingTicks() {
        return 0;
    }

    /**
     * Always false in this stub, unlike Minecraft, which reports true while an item is in use.
     */
    public boolean isUsingItem() {
        return false;
    }

    public boolean onClimbable() {
        return false;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return null;
    }

    public static final class SwingDescription {
    }
}
