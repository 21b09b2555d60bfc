// Stand-in for the game's plain bush block.
package net.minecraft.world.level.block;

public class BushBlock extends VegetationBlock {
}
