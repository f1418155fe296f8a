/*
 * Redirects the OpenAL listener calls in the voice client's output device update. While
 * MoonValeVoice.playerListener() returns an entity, the listener is placed at that entity's eye
 * but faces the way the main camera faces. All other parameters, and every call made when no such
 * entity exists, pass through unchanged. @Pseudo lets the target class be absent, while require =
 * 1 makes loading fail if the call site is not found.
 */
package net.peldero.freecam.mixins;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.util.MoonValeVoice;

import org.joml.Vector3fc;
import org.lwjgl.openal.AL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "su.plo.voice.client.audio.device.AlOutputDevice$AlListener", remap = false)
public class PlasmoVoiceListenerMixin {
    @Redirect(
            method = "update()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lorg/lwjgl/openal/AL11;alListener3f(IFFF)V",
                    remap = false
            ),
            remap = false,
            require = 1
    )
    private void freecam$anchorVoicePosition(final int parameter, float x, float y, float z) {
        Entity listener = MoonValeVoice.playerListener();
        // Only the position is replaced; any other three-float listener property keeps its
        // original values.
        if (parameter == AL11.AL_POSITION && listener != null) {
            Vec3 eye = listener.getEyePosition();
            x = (float) eye.x;
            y = (float) eye.y;
            z = (float) eye.z;
        }
        AL11.alListener3f(parameter, x, y, z);
    }

    @Redirect(
            method = "update()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lorg/lwjgl/openal/AL11;alListenerfv(I[F)V",
                    remap = false
            ),
            remap = false,
            require = 1
    )
    private void freecam$rotateVoiceWithCamera(final int parameter, float[] values) {
        // The OpenAL orientation is six floats, forward then up; a new array carries the camera's
        // vectors, so sound direction follows the free camera's view.
        if (parameter == AL11.AL_ORIENTATION && MoonValeVoice.playerListener() != null) {
            Camera camera = Freecam.MC.gameRenderer.mainCamera();
            Vector3fc forward = camera.forwardVector();
            Vector3fc up = camera.upVector();
            values = new float[] {forward.x(), forward.y(), forward.z(), up.x(), up.y(), up.z()};
        }
        AL11.alListenerfv(parameter, values);
    }
}
