// Stand-in for Minecraft's BlockState: air, a solid full cube, or a fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public static final BlockState AIR = new BlockState(true, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState(false, FluidState.EMPTY);
    public static final BlockState WATER = new BlockState(false, new FluidState(false));

    private final boolean air;
    private final FluidState fluid;

    private BlockState(boolean air, FluidState fluid) {
        this.air = air;
        this.fluid = fluid;
    }

    public boolean isAir() {
        return air;
    }

    public FluidState getFluidState() {
        return fluid;
    }

    /** A full cube that entities collide with. */
    public boolean isSolid() {
        return !air && fluid.isEmpty();
    }
}
