/*
 * Runs after the game's visible-entity extraction and appends the local player's render state when
 * freecam is enabled and the config asks to show the player.
 */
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
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelExtractor.class)
public abstract class LevelRendererMixin {
    // Adds the local player to the extracted entities so it is drawn while the camera is active
    @Inject(method = "extractVisibleEntities", at = @At("RETURN"))
    private void onExtractVisibleEntities(Camera camera, Frustum frustum, DeltaTracker deltaTracker, LevelRenderState renderState, CallbackInfo ci) {
        // Both the level and the player are dereferenced below, so nothing is added while either
        // is missing.
        if (Freecam.MC.level == null || Freecam.MC.player == null) return;
        if (!Freecam.isEnabled() || !ModConfig.get().shouldShowPlayer()) return;
        
        Entity player = Freecam.MC.player;
        TickRateManager tickRateManager = Freecam.MC.level.tickRateManager();
        // The flag is true unless the tick-rate manager has frozen the player, so the
        // interpolation factor follows the player's frozen state.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(!tickRateManager.isEntityFrozen(player));
        EntityRenderState entityRenderState = Freecam.MC.getEntityRenderDispatcher().extractEntity(player, partialTick);
        // Because the injection runs at RETURN, the player's state goes after every entity the
        // extractor already collected.
        renderState.entityRenderStates.add(entityRenderState);
    }
}
