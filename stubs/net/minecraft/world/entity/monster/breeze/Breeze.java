// Stand-in for the game's breeze.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Breeze extends Mob {
    public Breeze(Level level) {
        super(level);
    }
}
