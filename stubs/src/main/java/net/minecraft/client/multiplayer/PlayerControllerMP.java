// Stand-in for Minecraft 1.8.9's PlayerControllerMP: the player's reach.
package net.minecraft.client.multiplayer;

public class PlayerControllerMP {
    /** Block reach distance (survival). */
    public float func_78757_d() {
        return 4.5F;
    }
}
