// Stand-in for the game's server level.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    public ServerLevel(long seed) {
        super(false, seed);
    }

    /**
     * Only records the type in effects; the game sends the particles to nearby players.
     */
    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        effects.add(type);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
