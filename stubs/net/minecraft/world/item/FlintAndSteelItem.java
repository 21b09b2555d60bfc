// Stand-in for the game's flint and steel.
package net.minecraft.world.item;

public class FlintAndSteelItem extends Item {
}
