// Stand-in for Minecraft's MoveSimulationType.
package net.minecraft.world.entity;

public enum MoveSimulationType {
    NONE, SERVER_AND_CLIENT
}
