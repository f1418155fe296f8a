/*
 * Mixin that decides, for each block BlockRenderDispatcher batches, whether FollowCameraOcclusion
 * wants it hidden.
 */
package net.peldero.xcam.fabric.mixins;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.peldero.xcam.util.FollowCameraOcclusion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockRenderDispatcher.class)
public abstract class BlockRenderDispatcherMixin {
    // Leaves out the blocks between the player and the follow camera
    @Inject(method = "renderBatched", at = @At("HEAD"), cancellable = true)
    private void onRenderBatched(BlockState state, BlockPos pos, BlockGetter level, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla body, so the hidden block adds nothing to the
        // batched geometry.
        if (FollowCameraOcclusion.shouldHide(pos, level, state)) ci.cancel();
    }
}
