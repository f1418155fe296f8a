package net.peldero.freecam.util;

import net.minecraft.world.entity.Entity;

/**
 * A camera placement: feet position and rotation.
 */
public class FreecamPosition {
    /**
     * The camera flies in the swimming pose, whose eye is this far above its feet.
     */
    private static final double CAMERA_EYE_HEIGHT = 0.4D;

    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;

    /**
     * Places the camera's eye at the entity's eye, with the entity's rotation.
     */
    public FreecamPosition(Entity entity) {
        this.x = entity.getX();
        this.y = entity.getEyeY() - CAMERA_EYE_HEIGHT;
        this.z = entity.getZ();
        this.yaw = entity.getYRot();
        this.pitch = entity.getXRot();
    }

    /**
     * Turns to face back the other way.
     */
    public void mirrorRotation() {
        this.yaw += 180.0F;
        this.pitch = -this.pitch;
    }

    /**
     * Moves along the view direction; a negative distance moves backward.
     */
    public void moveForward(double distance) {
        double yawRadians = Math.toRadians(this.yaw);
        double pitchRadians = Math.toRadians(this.pitch);
        this.x -= Math.sin(yawRadians) * Math.cos(pitchRadians) * distance;
        this.y -= Math.sin(pitchRadians) * distance;
        this.z += Math.cos(yawRadians) * Math.cos(pitchRadians) * distance;
    }
}
