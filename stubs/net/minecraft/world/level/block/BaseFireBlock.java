// Stand-in for the game's fire block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class BaseFireBlock extends Block {
    /**
     * Always plain fire here; the game picks soul fire on soul blocks.
     */
    public static BlockState getState(Level level, BlockPos pos) {
        return new BlockState(new BaseFireBlock(), FluidState.EMPTY);
    }
}
