// Stand-in for the loader's item-on-block event.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    public enum UsePhase { ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK }

    private final UseOnContext context;
    private final UsePhase phase;
    private InteractionResult result = InteractionResult.PASS;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase phase) {
        this.context = context;
        this.phase = phase;
    }

    public UseOnContext getUseOnContext() {
        return context;
    }

    public UsePhase getUsePhase() {
        return phase;
    }

    public void cancelWithResult(InteractionResult result) {
        setCanceled(true);
        this.result = result;
    }

    public InteractionResult getCancellationResult() {
        return result;
    }
}
