// Stand-in for the game's item stack.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only adds damage and never breaks the stack, unlike the game.
     */
    public void hurtAndBreak(int amount, LivingEntity user, EquipmentSlot slot) {
        if (!(user instanceof Player player && player.getAbilities().instabuild)) damage += amount;
    }

    public int getDamageValue() {
        return damage;
    }
}
