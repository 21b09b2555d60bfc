// Stand-in for the game's entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public int tickCount;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private int fireTicks;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double fraction) {
        return y + fraction;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    /**
     * Only counts ticks and lowers fire ticks; the game's tick also moves the entity and deals
     * fire damage.
     */
    public void tick() {
        tickCount++;
        if (fireTicks > 0) fireTicks--;
    }

    public boolean fireImmune() {
        return false;
    }

    public void igniteForTicks(int ticks) {
        fireTicks = Math.max(fireTicks, ticks);
    }

    public int getRemainingFireTicks() {
        return fireTicks;
    }

    public boolean isOnFire() {
        return !fireImmune() && fireTicks > 0;
    }

    public void clearFire() {
        fireTicks = 0;
    }

    /**
     * Any fluid at the entity's block counts here, not only water as in the game.
     */
    public boolean isInWater() {
        return !level.getFluidState(BlockPos.containing(position())).isEmpty();
    }

    public boolean isAlive() {
        return true;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource getRandom() {
        return level.getRandom();
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }
}
