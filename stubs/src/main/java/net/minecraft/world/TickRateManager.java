// Stand-in for Minecraft's TickRateManager: whether the level's ticking is frozen.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;

public class TickRateManager {
    public boolean frozen;

    public boolean isEntityFrozen(Entity entity) {
        return frozen;
    }
}
