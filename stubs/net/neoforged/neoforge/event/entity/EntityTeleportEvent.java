// Stand-in for the loader's teleport events.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * Lacks target coordinates and cancellation, unlike NeoForge's event.
 */
public abstract class EntityTeleportEvent extends Event {
    private final LivingEntity entity;

    protected EntityTeleportEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public static class EnderEntity extends EntityTeleportEvent {
        public EnderEntity(LivingEntity entity) {
            super(entity);
        }
    }
}
