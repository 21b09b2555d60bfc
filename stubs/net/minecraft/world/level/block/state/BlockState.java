// Stand-in for the game's block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block getBlock, FluidState fluid) {
    public static final BlockState AIR = new BlockState(null, FluidState.EMPTY);

    public boolean isAir() {
        return getBlock == null && fluid.isEmpty();
    }

    /**
     * Any non-fire block below suffices here; in the game each block sets its own rule.
     */
    public boolean canSurvive(Level level, BlockPos pos) {
        Block below = level.getBlockState(pos.offset(0, -1, 0)).getBlock();
        return below != null && !(below instanceof BaseFireBlock);
    }
}
