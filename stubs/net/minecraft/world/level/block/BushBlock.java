// Stand-in for the game's bush-like blocks (flowers, grass, ferns, saplings).
package net.minecraft.world.level.block;

public class BushBlock extends Block {
}
