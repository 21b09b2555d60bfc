// Stand-in for the game's plant blocks.
package net.minecraft.world.level.block;

public abstract class VegetationBlock extends Block {
}
