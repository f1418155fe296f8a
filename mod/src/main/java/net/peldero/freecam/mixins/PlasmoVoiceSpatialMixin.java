/*
 * Rewrites the world positions that the voice client's OpenAL sources send through setFloatArray.
 * It passes them to VoiceSpatialTransform.reproject along with the player entity's eye and the
 * main camera's position. This pairs with the listener redirect that pins the OpenAL listener to
 * that same eye.
 */
package net.peldero.freecam.mixins;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.util.MoonValeVoice;
import net.peldero.freecam.util.VoiceSpatialTransform;

import org.lwjgl.openal.AL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "su.plo.voice.client.audio.device.source.BaseAlSource", remap = false)
public abstract class PlasmoVoiceSpatialMixin {
    /**
     * Bound to the target's own isRelative, which separates listener-relative sources from
     * world-positioned ones.
     */
    @Shadow(remap = false)
    public abstract boolean isRelative();

    @Redirect(
            method = "setFloatArray(I[F)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lorg/lwjgl/openal/AL11;alSourcefv(II[F)V",
                    remap = false
            ),
            remap = false,
            require = 1
    )
    private void freecam$projectVoiceBearing(final int pointer, final int parameter, float[] values) {
        Entity listener = MoonValeVoice.playerListener();
        // Relative sources are skipped because their coordinates are measured from the listener
        // rather than the world; other array parameters pass through untouched.
        if (parameter == AL11.AL_POSITION && listener != null && !isRelative()) {
            Vec3 player = listener.getEyePosition();
            Vec3 camera = Freecam.MC.gameRenderer.mainCamera().position();
            values = VoiceSpatialTransform.reproject(
                    player.x, player.y, player.z, camera.x, camera.y, camera.z, values
            );
        }
        AL11.alSourcefv(pointer, parameter, values);
    }
}
