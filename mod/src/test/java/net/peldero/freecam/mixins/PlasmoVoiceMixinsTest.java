/*
 * Checks the Plasmo Voice handlers on the Fabric client against a real OpenAL context: voice()
 * calls each handler by reflection with raw listener and source values, then reads back what
 * OpenAL holds. With the camera on, the listener stays at the player's eyes but faces the camera's
 * way. A source that is not relative is moved to the player's eye along the bearing it has from
 * the camera, and the player is the entity reported for voice distance. With the camera off every
 * value passes through unchanged.
 */
package net.peldero.freecam.mixins;

import static com.mojang.blaze3d.platform.InputConstants.KEY_F4;
import static net.peldero.freecam.FabricClientFixture.MC;
import static net.peldero.freecam.FabricClientFixture.click;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.nio.FloatBuffer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.peldero.freecam.FabricClientFixture;
import net.peldero.freecam.Freecam;
import net.peldero.freecam.OpenAl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class PlasmoVoiceMixinsTest {
    private final LocalPlayer player = FabricClientFixture.start();
    /**
     * A cancellable callback for the listener-entity hook, new for each test.
     */
    private final CallbackInfoReturnable<Entity> callback = new CallbackInfoReturnable<>("getListener", true);

    @BeforeAll
    static void openAl() {
        OpenAl.open();
    }

    @AfterEach
    void cameraOff() {
        FabricClientFixture.start();
    }

    @Test
    void cameraOnHearsAtThePlayerTurnedWithTheCameraAndSourcesTakeTheCameraBearing() throws Exception {
        click(KEY_F4);
        // With the camera at yaw 90 the listener's forward vector becomes (-1, 0, 0), while its
        // position stays at the player's eye, (0.5, 65.62, 0.5).
        Freecam.getFreeCamera().snapTo(0.5, 65.22, -7.5, 90, 0);
        // Source 6 east of the player's eyes, (6, 0, 8) from the camera's: at 6 along (0.6, 0, 0.8).
        assertArrayEquals(new float[] {0.5F, 65.62F, 0.5F, 4, 5, 6, -1, 0, 0, 0, 1, 0, 4.1F, 65.62F, 5.3F, 7, 8, 9, 6.5F, 65.62F, 0.5F},
                voice(), 1e-4F);
        assertSame(player, callback.getReturnValue());
    }

    @Test
    void cameraOffPassesEverythingThrough() throws Exception {
        assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 0, 0, 1, 0, 1, 0, 6.5F, 65.62F, 0.5F, 7, 8, 9, 6.5F, 65.62F, 0.5F}, voice());
        assertFalse(callback.isCancelled());
    }

    // Calls each handler as the woven Plasmo Voice method would, then reads back what OpenAL holds.
    private float[] voice() throws Exception {
        // Two new sources per call, deleted before returning; the second is marked relative
        // through spatial(true) and keeps its position.
        int[] sources = {AL10.alGenSources(), AL10.alGenSources()};
        MC.gameRenderer.render(1);
        Object listener = new PlasmoVoiceListenerMixin();
        call(listener, "freecam$anchorVoicePosition", AL10.AL_POSITION, 1F, 2F, 3F);
        call(listener, "freecam$anchorVoicePosition", AL10.AL_VELOCITY, 4F, 5F, 6F);
        call(listener, "freecam$rotateVoiceWithCamera", AL10.AL_ORIENTATION, new float[] {0, 0, 1, 0, 1, 0});
        call(spatial(false), "freecam$projectVoiceBearing", sources[0], AL10.AL_POSITION, new float[] {6.5F, 65.62F, 0.5F});
        call(spatial(false), "freecam$projectVoiceBearing", sources[0], AL10.AL_VELOCITY, new float[] {7, 8, 9});
        call(spatial(true), "freecam$projectVoiceBearing", sources[1], AL10.AL_POSITION, new float[] {6.5F, 65.62F, 0.5F});
        call(new PlasmoVoiceSourceMixin(), "freecam$usePlayerForVoiceDistance", callback);
        // 21 floats: listener position, velocity and six-value orientation, then source 0's
        // position and velocity, then source 1's position; each read starts at the offset set by
        // position().
        FloatBuffer read = BufferUtils.createFloatBuffer(21);
        AL10.alGetListenerfv(AL10.AL_POSITION, read);
        AL10.alGetListenerfv(AL10.AL_VELOCITY, read.position(3));
        AL10.alGetListenerfv(AL10.AL_ORIENTATION, read.position(6));
        AL10.alGetSourcefv(sources[0], AL10.AL_POSITION, read.position(12));
        AL10.alGetSourcefv(sources[0], AL10.AL_VELOCITY, read.position(15));
        AL10.alGetSourcefv(sources[1], AL10.AL_POSITION, read.position(18));
        AL10.alDeleteSources(sources);
        float[] values = new float[21];
        // An absolute get that reads from index 0 whatever the buffer's position is.
        read.get(0, values);
        return values;
    }

    private static PlasmoVoiceSpatialMixin spatial(boolean relative) {
        return new PlasmoVoiceSpatialMixin() {
            @Override
            public boolean isRelative() {
                return relative;
            }
        };
    }

    /**
     * An anonymous subclass declares none of the handlers, so they are looked up on its
     * superclass; every declared method with that name is invoked, and a name with no match does
     * nothing.
     */
    private static void call(Object mixin, String name, Object... args) throws Exception {
        Class<?> type = mixin.getClass().isAnonymousClass() ? mixin.getClass().getSuperclass() : mixin.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(mixin, args);
            }
        }
    }
}
