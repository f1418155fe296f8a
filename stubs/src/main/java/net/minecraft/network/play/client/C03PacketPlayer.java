// Stand-in for Minecraft 1.8.9's C03PacketPlayer: the player's position, look and ground state for the server.
package net.minecraft.network.play.client;

public class C03PacketPlayer {
    public double x, y, z;
    public float yaw, pitch;
    public boolean onGround;

    public static class C06PacketPlayerPosLook extends C03PacketPlayer {
        public C06PacketPlayerPosLook(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
        }
    }
}
