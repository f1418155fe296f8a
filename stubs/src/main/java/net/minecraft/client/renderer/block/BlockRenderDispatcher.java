// Stand-in for Minecraft's BlockRenderDispatcher: "draws" a block by recording where it is.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final List<BlockPos> drawn = new ArrayList<>();

    public void renderBatched(BlockState state, BlockPos pos, BlockGetter level) {
        drawn.add(pos);
    }
}
