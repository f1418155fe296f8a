// Stand-in for Minecraft's Camera: placed at the camera entity's eye each frame, facing its view.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forward = new Vector3f(0, 0, 1);
    private final Vector3f up = new Vector3f(0, 1, 0);

    /**
     * Always takes the entity's eye point; Minecraft's Camera also moves back from the entity in
     * third person.
     */
    public void setup(Entity entity, float partialTick) {
        position = entity.getEyePosition(partialTick);
        double yaw = Math.toRadians(entity.getViewYRot(partialTick));
        double pitch = Math.toRadians(entity.getViewXRot(partialTick));
        forward.set(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        up.set(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
    }

    public Vec3 position() {
        return position;
    }

    public Vector3fc forwardVector() {
        return forward;
    }

    public Vector3fc upVector() {
        return up;
    }
}
