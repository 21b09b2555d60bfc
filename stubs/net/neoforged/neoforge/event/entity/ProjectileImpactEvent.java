// Stand-in for the loader's projectile impact event.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.Event;

/**
 * Cannot be canceled here, unlike NeoForge's event.
 */
public class ProjectileImpactEvent extends Event {
    private final Entity projectile;
    private final HitResult hit;

    public ProjectileImpactEvent(Entity projectile, HitResult hit) {
        this.projectile = projectile;
        this.hit = hit;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public HitResult getRayTraceResult() {
        return hit;
    }
}
