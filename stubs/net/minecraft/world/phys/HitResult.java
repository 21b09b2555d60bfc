// Stand-in for the game's hit result.
package net.minecraft.world.phys;

public record HitResult(Vec3 getLocation) {
}
