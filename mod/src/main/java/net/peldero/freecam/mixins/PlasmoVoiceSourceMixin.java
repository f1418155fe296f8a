/*
 * While MoonValeVoice.playerListener() returns an entity, the voice client's audio sources report
 * that entity as their listener: getListener is cut off at its head with that value, and otherwise
 * the original body runs.
 */
package net.peldero.freecam.mixins;

import net.minecraft.world.entity.Entity;
import net.peldero.freecam.util.MoonValeVoice;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "su.plo.voice.client.audio.source.BaseClientAudioSource", remap = false)
public class PlasmoVoiceSourceMixin {
    @Inject(
            method = "getListener()Lnet/minecraft/world/entity/Entity;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void freecam$usePlayerForVoiceDistance(final CallbackInfoReturnable<Entity> callback) {
        Entity listener = MoonValeVoice.playerListener();
        if (listener != null) {
            // setReturnValue also cancels the rest of the method, which cancellable = true
            // permits.
            callback.setReturnValue(listener);
        }
    }
}
