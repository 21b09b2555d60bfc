// Stand-in for the game's dragon fireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class DragonFireball extends Entity {
    public DragonFireball(Level level) {
        super(level);
    }
}
