// Stand-in for the game's living entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private float health = 20.0F;
    private LivingEntity lastHurtBy;

    public LivingEntity(Level level) {
        super(level);
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    public void hurt(DamageSource source, float amount) {
        health -= amount;
        lastHurtBy = source.attacker();
    }

    public LivingEntity getLastHurtBy() {
        return lastHurtBy;
    }

    /**
     * Moves if the target block is air; the game also seeks ground below and checks collisions.
     */
    public boolean randomTeleport(double x, double y, double z, boolean particles) {
        if (!level().getBlockState(BlockPos.containing(new Vec3(x, y, z))).isAir()) return false;
        setPos(x, y, z);
        return true;
    }
}
