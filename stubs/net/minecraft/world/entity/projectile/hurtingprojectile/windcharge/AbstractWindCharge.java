// Stand-in for the game's wind charges.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractWindCharge extends Entity {
    public AbstractWindCharge(Level level) {
        super(level);
    }
}
