/*
 * Checks each of the mod's reactions by posting NeoForge events at a stub world and reading back
 * fire ticks, targets, blocks, sounds and tool damage. The mod is built once for the class, so its
 * handlers and the static SmoothFlintConfig options are shared by all tests. JUnit's new instance
 * per test gives each test a fresh level, player and flint and steel. The helpers post one event
 * and return it; with changes an option only while its body runs.
 */
package com.galtarel.smoothflint;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.galtarel.smoothflint.config.SmoothFlintConfig;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent.UsePhase;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SmoothFlintTest {
    /**
     * The stub's canSurvive accepts any non-fire block below, so fire can sit on this.
     */
    private static final BlockState GROUND = new BlockState(new Block(), FluidState.EMPTY);
    private static final BlockState BUSH = new BlockState(new BushBlock(), FluidState.EMPTY);
    private static final BlockPos AT = new BlockPos(0, 1, 0);

    /**
     * Seed 7 fixes the random source that all entities share, so chance-based tests repeat.
     */
    private final ServerLevel level = new ServerLevel(7L);
    private final Player player = new Player(level);
    /**
     * Initializers run in order, so player exists here; tests read this stack's damage.
     */
    private final ItemStack flint = hold(player);

    @BeforeAll
    static void load() {
        new SmoothFlintNeoForge(BusBuilder.builder().build(), new ModContainer(SmoothFlintNeoForge.MODID, Path.of("none")));
    }

    private static ItemStack hold(Player player) {
        ItemStack stack = new ItemStack(new FlintAndSteelItem());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Adds the entity without calling setPos, so it starts at the origin; only added entities are
     * ticked or found by area lookups.
     */
    private <T extends Entity> T spawn(T entity) {
        entity.level().addFreshEntity(entity);
        return entity;
    }

    /**
     * The stub's isOnFire already hides an immune entity's fire, so tests check fire ticks
     * instead.
     */
    private Mob immune() {
        return new Mob(level) {
            @Override
            public boolean fireImmune() {
                return true;
            }
        };
    }

    private static PlayerInteractEvent.EntityInteract click(Player player, Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    /**
     * Always passes the field's stack, whoever the user is, so any damage lands on flint.
     */
    private UseItemOnBlockEvent use(Player user, Level in, BlockPos pos, UsePhase phase) {
        return NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(new UseOnContext(in, user, InteractionHand.MAIN_HAND, flint, pos), phase));
    }

    /**
     * Options are static and shared, so finally restores the old value even when an assertion
     * fails.
     */
    private static void with(ModConfigSpec.BooleanValue option, boolean value, Runnable body) {
        boolean old = option.get();
        option.set(value);
        try {
            body.run();
        } finally {
            option.set(old);
        }
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    private EnderMan burningEnderMan() {
        EnderMan enderMan = spawn(new EnderMan(level));
        enderMan.igniteForTicks(400);
        return enderMan;
    }

    /**
     * The mob is sqrt(1.5*1.5 + 0.5*0.5), about 1.58 blocks, from the hit; the charge is never
     * added to the level, so only the event acts.
     */
    private Mob chargeHits(boolean burning) {
        Mob mob = spawn(new Mob(level));
        mob.setPos(2, 1, 0);
        AbstractWindCharge charge = new AbstractWindCharge(level);
        if (burning) charge.igniteForTicks(20);
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(charge, new HitResult(new Vec3(0.5, 1, 0.5))));
        return mob;
    }

    @Test
    void loadingReadsMetadataAndServerConfig(@TempDir Path dir) throws Exception {
        Config meta = new TomlParser().parse(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml"));
        assertEquals(SmoothFlintNeoForge.MODID, meta.<List<Config>>get("mods").get(0).get("modId"));
        Files.writeString(dir.resolve("smoothflint-server.toml"), "[ignite]\nenable = false\n");
        try {
            new SmoothFlintNeoForge(BusBuilder.builder().build(), new ModContainer(SmoothFlintNeoForge.MODID, dir));
            Mob mob = new Mob(level);
            assertFalse(click(player, mob).isCanceled());
            assertFalse(mob.isOnFire());
        } finally {
            // The option is static, so the false read from the file would otherwise carry into
            // other tests.
            SmoothFlintConfig.IGNITE_ENABLE.set(true);
        }
    }

    @Test
    void igniteSetsMobOnFireAndProvokesIt() {
        Mob mob = new Mob(level);
        PlayerInteractEvent.EntityInteract event = click(player, mob);
        assertEquals(160, mob.getRemainingFireTicks());
        assertEquals(1, flint.getDamageValue());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(event.isCanceled());
        // effects holds sounds and particles alike, so this shows the flint sound and nothing
        // more.
        assertEquals(List.of(SoundEvents.FLINTANDSTEEL_USE), level.effects);
        assertSame(player, mob.getTarget());
        // Only LivingEntity.hurt sets this in the stub, so the handler hurt the mob as the player.
        assertSame(player, mob.getLastHurtBy());
    }

    @Test
    void igniteGuards() {
        // The wet mob's y of 5.2 floors into this water block, so its isInWater is true.
        level.setBlock(new BlockPos(0, 5, 0), new BlockState(null, FluidState.WATER), 3);
        Mob wet = new Mob(level);
        wet.setPos(0.5, 5.2, 0.5);
        for (Entity target : List.of(new Creeper(level), new ItemEntity(level), new DragonFireball(level), wet, immune())) {
            assertFalse(click(player, target).isCanceled());
            assertEquals(0, target.getRemainingFireTicks());
        }
        with(SmoothFlintConfig.IGNITE_OTHER_PLAYERS, false, () -> assertFalse(click(player, new Player(level)).isCanceled()));
        // This new player's hand holds only a plain item, not flint and steel.
        assertFalse(click(new Player(level), new Mob(level)).isCanceled());
        assertEquals(0, flint.getDamageValue());

        // On a client-side level the click is reported as handled, but nothing is set alight.
        Player remote = new Player(new Level(true, 1L));
        hold(remote);
        Mob seen = new Mob(remote.level());
        PlayerInteractEvent.EntityInteract clientClick = click(remote, seen);
        assertEquals(InteractionResult.SUCCESS, clientClick.getCancellationResult());
        assertTrue(clientClick.isCanceled());
        assertFalse(seen.isOnFire());

        // The stub's ItemStack skips damage for instabuild players; the handler also skips
        // provoking.
        player.getAbilities().instabuild = true;
        Mob byCreative = new Mob(level);
        click(player, byCreative);
        assertTrue(byCreative.isOnFire());
        assertEquals(0, flint.getDamageValue());
        assertNull(byCreative.getTarget());

        player.getAbilities().instabuild = false;
        Mob calm = new Mob(level);
        with(SmoothFlintConfig.MOBS_PROVOKE_NEUTRAL_ON_IGNITE, false, () -> click(player, calm));
        assertTrue(calm.isOnFire());
        assertNull(calm.getTarget());
    }

    @Test
    void burnBushLeavesFire() {
        level.setBlock(AT.offset(0, -1, 0), GROUND, 3);
        level.setBlock(AT, BUSH, 3);
        UseItemOnBlockEvent event = use(player, level, AT, UsePhase.ITEM_AFTER_BLOCK);
        assertInstanceOf(BaseFireBlock.class, level.getBlockState(AT).getBlock());
        assertEquals(1, flint.getDamageValue());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(event.isCanceled());
        BlockPos flower = AT.offset(2, 0, 0);
        // Any VegetationBlock counts; with no ground at (2,0,0) this one is just cleared, yet the
        // use is still consumed.
        level.setBlock(flower, new BlockState(new VegetationBlock() {}, FluidState.EMPTY), 3);
        assertTrue(use(player, level, flower, UsePhase.ITEM_AFTER_BLOCK).isCanceled());
    }

    @Test
    void burnBushGuards() {
        level.setBlock(AT, BUSH, 3);
        assertFalse(use(player, level, AT, UsePhase.ITEM_BEFORE_BLOCK).isCanceled());
        assertFalse(use(player, level, AT, UsePhase.BLOCK).isCanceled());
        assertFalse(use(null, level, AT, UsePhase.ITEM_AFTER_BLOCK).isCanceled());
        // A bush holding water, then a non-vegetation block, both pass the event on.
        BlockPos wet = new BlockPos(3, 1, 0);
        level.setBlock(wet, new BlockState(new BushBlock(), FluidState.WATER), 3);
        assertFalse(use(player, level, wet, UsePhase.ITEM_AFTER_BLOCK).isCanceled());
        level.setBlock(wet, GROUND, 3);
        assertFalse(use(player, level, wet, UsePhase.ITEM_AFTER_BLOCK).isCanceled());

        Level client = new Level(true, 1L);
        client.setBlock(AT, BUSH, 3);
        // The client reports success but leaves this exact state in place.
        assertTrue(use(player, client, AT, UsePhase.ITEM_AFTER_BLOCK).isCanceled());
        assertSame(BUSH, client.getBlockState(AT));

        // This test puts no ground under AT, so the bush clears to air; a damage of 1 shows the
        // client use cost nothing.
        assertTrue(use(player, level, AT, UsePhase.ITEM_AFTER_BLOCK).isCanceled());
        assertTrue(level.getBlockState(AT).isAir());
        assertEquals(1, flint.getDamageValue());
    }

    @Test
    void breezePutsItselfOutAfterTwentyBurningTicks() {
        Breeze breeze = spawn(new Breeze(level));
        breeze.igniteForTicks(100);
        ticks(19);
        assertTrue(breeze.isOnFire());
        level.tick();
        assertFalse(breeze.isOnFire());
        assertTrue(level.effects.contains(SoundEvents.GENERIC_EXTINGUISH_FIRE));
    }

    @Test
    void breezeGuards() {
        Breeze breeze = spawn(new Breeze(level));
        // The first 10-tick fire is out within 12 ticks; still burning after 19 more shows the
        // count restarted, since 10 + 19 exceeds 20.
        breeze.igniteForTicks(10);
        ticks(12);
        breeze.igniteForTicks(100);
        ticks(19);
        assertTrue(breeze.isOnFire());
        // With the option off, 30 more ticks leave 100 - 19 - 30 = 51.
        with(SmoothFlintConfig.BREEZE_SELF_EXTINGUISH, false, () -> ticks(30));
        assertTrue(breeze.isOnFire());
    }

    @Test
    void endermanTeleportSometimesPutsItOut() {
        int out = 0;
        // Earlier endermen keep ticking in later rounds, but at most 20 times, short of the 40
        // that trigger panic.
        for (int i = 0; i < 20; i++) {
            EnderMan enderMan = burningEnderMan();
            NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(enderMan));
            enderMan.setPos(0, 0, 5);
            level.tick();
            if (!enderMan.isOnFire()) out++;
        }
        // Between 1 and 19 went out, so the chance is neither 0 nor 1.
        assertTrue(out > 0 && out < 20);
    }

    @Test
    void endermanPanicsEveryFortyBurningTicks() {
        EnderMan enderMan = burningEnderMan();
        ticks(39);
        assertEquals(0, enderMan.getX());
        level.tick();
        assertNotEquals(0, enderMan.position().distanceToSqr(0, 0, 0));
    }

    @Test
    void endermanGuards() {
        String pending = SmoothFlintNeoForge.MODID + "_endermanPendingExt";
        EnderMan near = burningEnderMan();
        EnderMan late = burningEnderMan();
        EnderMan unrecorded = burningEnderMan();
        EnderMan cold = spawn(new EnderMan(level));
        NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(near));
        NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(late));
        // With the chance option off, this teleport is not recorded.
        with(SmoothFlintConfig.ENDERMAN_EXTINGUISH_CHANCE_ON_TELEPORT, false,
                () -> NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(unrecorded)));
        with(SmoothFlintConfig.ENDERMAN_PANIC_WHILE_BURNING, false, () -> {
            near.setPos(0, 0, 1);
            level.tick();
            assertTrue(near.getPersistentData().getBoolean(pending).orElseThrow());
            assertFalse(unrecorded.getPersistentData().getBoolean(pending).orElse(false));
            ticks(42);
            // After 43 ticks without a move the flag is cleared, and with panic off late never
            // moved.
            assertFalse(late.getPersistentData().getBoolean(pending).orElseThrow());
            assertEquals(0, late.getX());
        });
        // Panic is back on, yet the enderman that was never ignited stays put for 40 ticks.
        ticks(40);
        assertEquals(0, cold.getX());
    }

    @Test
    void burningWindChargeIgnitesAround() {
        Mob far = spawn(new Mob(level));
        far.setPos(4, 1, 0);
        level.setBlock(new BlockPos(1, 0, 0), GROUND, 3);
        level.setBlock(new BlockPos(1, -1, 0), GROUND, 3);
        // The mob about 1.58 blocks away gets 60 fire ticks; far, about 3.54 away, gets none.
        assertEquals(60, chargeHits(true).getRemainingFireTicks());
        assertEquals(0, far.getRemainingFireTicks());
        with(SmoothFlintConfig.WINDCHARGE_BURNING_IGNITES_AREA, true, () -> chargeHits(true));
        // Fire goes on the air above the ground, the ground itself is kept, and (-1,1,0), with
        // nothing below, stays air.
        assertInstanceOf(BaseFireBlock.class, level.getBlockState(new BlockPos(1, 1, 0)).getBlock());
        assertSame(GROUND, level.getBlockState(new BlockPos(1, 0, 0)));
        assertTrue(level.getBlockState(new BlockPos(-1, 1, 0)).isAir());
    }

    @Test
    void windChargeGuards() {
        assertEquals(0, chargeHits(false).getRemainingFireTicks());
        Mob immune = spawn(immune());
        level.setBlock(new BlockPos(1, 0, 0), GROUND, 3);
        // The immune mob stays at 0 fire ticks, and without the area option set to true no fire
        // appears above the ground.
        chargeHits(true);
        assertEquals(0, immune.getRemainingFireTicks());
        assertTrue(level.getBlockState(new BlockPos(1, 1, 0)).isAir());
    }
}
