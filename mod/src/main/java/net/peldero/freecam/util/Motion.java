package net.peldero.freecam.util;

import net.minecraft.world.phys.Vec2;

public final class Motion {
    private Motion() {
    }

    /**
     * Sets the camera's motion from its input: the move vector turned by its yaw at the horizontal
     * speed (doubled while sprinting), jump up and shift down at the vertical speed. No key, no
     * motion.
     */
    public static void doMotion(final FreeCamera camera, final double horizontalSpeed, final double verticalSpeed) {
        final Vec2 move = camera.input.getMoveVector();
        final double speed = horizontalSpeed * (camera.isSprinting() ? 2.0D : 1.0D);
        final double yaw = Math.toRadians(camera.getYRot());
        final double sin = Math.sin(yaw);
        final double cos = Math.cos(yaw);
        double vertical = 0.0D;
        if (camera.input.keyPresses.jump()) vertical += verticalSpeed;
        if (camera.input.keyPresses.shift()) vertical -= verticalSpeed;
        camera.setDeltaMovement(
                (move.x * cos - move.y * sin) * speed,
                vertical,
                (move.y * cos + move.x * sin) * speed);
    }
}
