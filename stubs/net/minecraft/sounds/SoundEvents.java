// Stand-in for the game's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String FLINTANDSTEEL_USE = "minecraft:item.flintandsteel.use";
    public static final String GENERIC_EXTINGUISH_FIRE = "minecraft:entity.generic.extinguish_fire";
}
