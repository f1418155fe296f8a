// Stand-in for Forge 1.8.9's EntityViewRenderEvent: CameraSetup sets the view angles, FogDensity the fog.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
    public final double renderPartialTicks;

    public EntityViewRenderEvent(double renderPartialTicks) {
        this.renderPartialTicks = renderPartialTicks;
    }

    public static class CameraSetup extends EntityViewRenderEvent {
        public float yaw, pitch;

        public CameraSetup(double renderPartialTicks, float yaw, float pitch) {
            super(renderPartialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    /** Taken by the game only when cancelled. */
    public static class FogDensity extends EntityViewRenderEvent {
        public float density;

        public FogDensity(double renderPartialTicks, float density) {
            super(renderPartialTicks);
            this.density = density;
        }
    }
}
