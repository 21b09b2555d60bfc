/*
 * Runs the mod's handlers once over a small stub world and prints what each step left behind.
 * Every later step only posts NeoForge events, so the mod must be constructed first. Five cases
 * share one level: flint and steel on a mob, then on a bush, a burning breeze left to tick, a
 * burning enderman that teleports, and a burning wind charge striking beside a mob.
 */
package com.galtarel.smoothflint.example;

import com.galtarel.smoothflint.SmoothFlintNeoForge;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

// The loader's part (constructing the mod), then the game's in one short scene.
public final class SmoothFlintExample {
    public static void main(String[] args) {
        // Server config is read from this folder; the loading test writes smoothflint-server.toml
        // into one and sees ignite turned off.
        new SmoothFlintNeoForge(BusBuilder.builder().build(),
                new ModContainer(SmoothFlintNeoForge.MODID, Path.of("serverconfig")));

        // The seed fixes the random source that entities share, so the enderman's outcome repeats
        // between runs.
        ServerLevel level = new ServerLevel(1L);
        Player player = new Player(level);
        InteractionHand hand = InteractionHand.MAIN_HAND;

        ItemStack flint = new ItemStack(new FlintAndSteelItem());
        player.setItemInHand(hand, flint);
        Mob mob = spawn(new Mob(level), 1, 0, 0);
        // The tests expect this click to leave 160 fire ticks, the player as target and one point
        // of damage.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, mob));
        System.out.printf("ignite: mob fire ticks %d, targets player %b, flint and steel damage %d%n",
                mob.getRemainingFireTicks(), mob.getTarget() == player, flint.getDamageValue());

        flint = new ItemStack(new FlintAndSteelItem());
        player.setItemInHand(hand, flint);
        BlockPos bush = new BlockPos(5, 1, 5);
        // Without a non-fire block below, the stub's canSurvive fails and the bush is only cleared
        // to air.
        level.setBlock(bush.offset(0, -1, 0), new BlockState(new Block(), FluidState.EMPTY), 3);
        level.setBlock(bush, new BlockState(new BushBlock(), FluidState.EMPTY), 3);
        UseOnContext ctx = new UseOnContext(level, player, hand, flint, bush);
        for (UseItemOnBlockEvent.UsePhase phase : UseItemOnBlockEvent.UsePhase.values()) {
            if (NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(ctx, phase)).isCanceled()) break;
        }
        System.out.printf("burn bush: fire where the bush was %b, flint and steel damage %d%n",
                level.getBlockState(bush).getBlock() instanceof BaseFireBlock, flint.getDamageValue());

        Breeze breeze = spawn(new Breeze(level), -10, 0, 0);
        // 100 fire ticks would leave 80 after 20 ticks, so a printed false means the breeze was
        // put out early.
        breeze.igniteForTicks(100);
        for (int i = 0; i < 20; i++) level.tick();
        System.out.printf("breeze: burning after 20 ticks %b%n", breeze.isOnFire());

        EnderMan enderMan = spawn(new EnderMan(level), 0, 10, -10);
        enderMan.igniteForTicks(200);
        NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(enderMan));
        enderMan.setPos(0, 10, -20);
        level.tick();
        double x = enderMan.getX();
        // Waits up to 40 ticks for the panic teleport the tests see every 40 burning ticks; if the
        // fire went out, X never changes.
        for (int i = 0; i < 40 && enderMan.getX() == x; i++) level.tick();
        System.out.printf("enderman: teleported to (%.1f, %.1f, %.1f), burning %b%n",
                enderMan.getX(), enderMan.getY(), enderMan.getZ(), enderMan.isOnFire());

        Mob nearCharge = spawn(new Mob(level), 20, 0, 20);
        AbstractWindCharge charge = spawn(new AbstractWindCharge(level), 21, 0, 20);
        charge.igniteForTicks(20);
        // The mob is one block from the hit; in the tests a mob about 1.6 blocks off gets 60 fire
        // ticks.
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(charge, new HitResult(new Vec3(21, 0, 20))));
        System.out.printf("wind charge: mob beside the hit fire ticks %d%n", nearCharge.getRemainingFireTicks());
    }

    private static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }
}
