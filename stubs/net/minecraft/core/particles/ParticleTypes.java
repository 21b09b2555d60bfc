// Stand-in for the game's particle types.
package net.minecraft.core.particles;

/**
 * These are plain strings here; the game's are particle type objects.
 */
public final class ParticleTypes {
    public static final String SMOKE = "minecraft:smoke";
    public static final String LARGE_SMOKE = "minecraft:large_smoke";
    public static final String WHITE_SMOKE = "minecraft:white_smoke";
    public static final String FLAME = "minecraft:flame";
}
