package net.peldero.xcam.fabric.mixins;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelExtractor.class)
public abstract class LevelExtractorMixin {
    @Shadow
    protected abstract EntityRenderState extractEntity(Entity entity, float frameInterpolation);

    /**
     * Runs after vanilla has filled the visible entity list, so the added player state is appended
     * to the frame and never replaced.
     */
    @Inject(method = "extractVisibleEntities", at = @At("RETURN"))
    private void onExtractVisibleEntities(Camera camera, Frustum frustum, DeltaTracker deltaTracker, LevelRenderState renderState, CallbackInfo ci) {
        // Any failed check leaves the vanilla entity list untouched for this frame.
        if (Freecam.MC.level == null || !Freecam.isEnabled() || !ModConfig.get().shouldShowPlayer()) {
            return;
        }

        Entity player = Freecam.MC.player;
        TickRateManager tickRateManager = Freecam.MC.level.tickRateManager();
        // The flag depends on whether the tick rate manager freezes the player, so its
        // interpolation follows the game's freeze state like other entities.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(!tickRateManager.isEntityFrozen(player));
        EntityRenderState entityRenderState = this.extractEntity(player, partialTick);
        renderState.entityRenderStates.add(entityRenderState);
    }
}
