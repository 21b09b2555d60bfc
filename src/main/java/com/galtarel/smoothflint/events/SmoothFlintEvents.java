/*
 * Puts all gameplay changes in static handlers on the game event bus, each gated by a
 * SmoothFlintConfig switch read at event time. Flint and steel used on an entity or on a
 * vegetation block sets it alight and costs one durability. A burning wind charge ignites nearby
 * living entities and can also fill nearby air with fire. Per-tick handlers keep counters in each
 * entity's persistent data: a breeze goes out after 20 burning ticks, and a burning enderman tries
 * to teleport every 40 ticks. A teleport event records a pending extinguish, which the next ticks
 * resolve with a 50% chance once the enderman has really moved.
 */
package com.galtarel.smoothflint.events;

import com.galtarel.smoothflint.SmoothFlintNeoForge;
import com.galtarel.smoothflint.config.SmoothFlintConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.AbstractWindCharge;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = SmoothFlintNeoForge.MODID)
public final class SmoothFlintEvents {

    // -----------------------------
    // NBT keys
    // -----------------------------

    private static final String NBT_BREEZE_BURN_TICKS = SmoothFlintNeoForge.MODID + "_breezeBurnTicks";

    /**
     * Enderman state: a panic tick counter, plus a pending-extinguish flag with the tick it was
     * set and the position recorded at teleport time. The MODID prefix keeps these keys distinct
     * inside the shared persistent tag.
     */
    private static final String NBT_ENDERMAN_PANIC_TICKS = SmoothFlintNeoForge.MODID + "_endermanPanicTicks";
    private static final String NBT_ENDERMAN_PENDING_EXT = SmoothFlintNeoForge.MODID + "_endermanPendingExt";
    private static final String NBT_ENDERMAN_PENDING_EXT_TICK = SmoothFlintNeoForge.MODID + "_endermanPendingExtTick";
    private static final String NBT_ENDERMAN_FROM_X = SmoothFlintNeoForge.MODID + "_endermanFromX";
    private static final String NBT_ENDERMAN_FROM_Y = SmoothFlintNeoForge.MODID + "_endermanFromY";
    private static final String NBT_ENDERMAN_FROM_Z = SmoothFlintNeoForge.MODID + "_endermanFromZ";

    // -----------------------------
    // Ignite entities with Flint and Steel (right click entity)
    // -----------------------------

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Every check up to the client-side branch runs on both sides, so both sides reject the
        // same targets. For a rejected target the event stays uncancelled and normal interaction
        // proceeds.
        if (!SmoothFlintConfig.IGNITE_ENABLE.get()) return;

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.getItemInHand(hand);
        // The stack comes from the hand that fired the event. That same hand later picks the slot
        // that takes the durability loss.
        if (!(stack.getItem() instanceof FlintAndSteelItem)) return;

        Entity target = event.getTarget();

        // Blacklist mínima útil
        if (target instanceof Creeper) return;
        if (target instanceof ItemEntity) return;
        if (target instanceof DragonFireball) return;

        // Config extra
        if (target instanceof Player && !SmoothFlintConfig.IGNITE_OTHER_PLAYERS.get()) return;

        // Si está en agua, no se enciende
        if (target instanceof LivingEntity le && le.isInWater()) return;

        // Inmunes al fuego: no hacer animación / no gastar durabilidad
        if (target.fireImmune()) return;

        Level level = player.level();
        if (level.isClientSide()) {
            // Cliente: cancelar y devolver SUCCESS
            event.setCanceled(true);
            // The client only cancels with SUCCESS and returns; it neither ignites the target nor
            // damages the item. The server does that work below.
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Enciende 8s (ticks = segundos * 20)
        target.igniteForTicks(8 * 20);

        // Consume durabilidad del encendedor
        EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        // The slot is passed so that a stack which breaks is cleared from the hand that used it.
        stack.hurtAndBreak(1, player, slot);

        // Creative players (instabuild) never provoke the target. The check comes after ignition,
        // so the target still burns for them.
        if (SmoothFlintConfig.MOBS_PROVOKE_NEUTRAL_ON_IGNITE.get()
                && !player.getAbilities().instabuild
                && target instanceof LivingEntity le) {
            provokeLikeAttack(player, le);
        }

        // Sonido vanilla de chispa/encendedor
        level.playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.FLINTANDSTEEL_USE,
                SoundSource.PLAYERS,
                1.0F,
                level.getRandom().nextFloat() * 0.4F + 0.8F
        );

        // The server also cancels with SUCCESS, so the target's own right-click behaviour does not
        // run after the ignite.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * "Provoca" a la entidad como si le hubieras pegado (neutrales incluidos).
     * - Si es Mob: setTarget(player)
     * - Inflige un daño mínimo para disparar AI/alerta de grupo de forma genérica
     */
    private static void provokeLikeAttack(Player player, LivingEntity target) {
        // setTarget only exists on Mob, so other living entities react only to the hit below. The
        // 0.001 damage uses a player-attack source so the target goes through its usual response
        // to being hit by this player, while its health barely changes.
        if (target instanceof Mob mob) {
            mob.setTarget(player);
        }

        // Daño mínimo como ataque de jugador
        target.hurt(player.damageSources().playerAttack(player), 0.001F);
    }

    /**
     * Burn bush-like blocks by clicking them with Flint and Steel.
     */
    @SubscribeEvent
    public static void onUseItemOnBlock(UseItemOnBlockEvent event) {
        // Only the ITEM_AFTER_BLOCK phase is handled, so the clicked block's own use action gets
        // its turn first.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK) return;

        UseOnContext ctx = event.getUseOnContext();
        Player player = ctx.getPlayer();
        // A null player returns early, because hurtAndBreak below needs a player.
        if (player == null) return;

        InteractionHand hand = ctx.getHand();
        ItemStack stack = ctx.getItemInHand();
        if (!(stack.getItem() instanceof FlintAndSteelItem)) return;

        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);

        // Any bush-like block (flowers, grass, ferns, saplings, etc.).
        if (!(state.getBlock() instanceof VegetationBlock)) return;

        // Skip waterlogged blocks
        if (!level.getFluidState(pos).isEmpty()) return;

        // Cancelling on the client stops flint and steel's normal use on the clicked face. Only
        // the server edits the world.
        if (level.isClientSide()) {
            // Avoid client-predicted weirdness
            event.cancelWithResult(InteractionResult.SUCCESS);
            return;
        }

        // The cast holds because the client branch has already returned; sendParticles needs a
        // ServerLevel.
        ServerLevel server = (ServerLevel) level;

        // Burn it: remove the block and place fire (if possible), with a little smoke.
        level.removeBlock(pos, false);

        // Effects are centred on the block and raised 0.6 from its base. For example, pos (10, 64,
        // -3) gives (10.5, 64.6, -2.5).
        double x = pos.getX() + 0.5D;
        double y = pos.getY() + 0.6D;
        double z = pos.getZ() + 0.5D;

        server.sendParticles(ParticleTypes.SMOKE, x, y, z, 12, 0.15D, 0.10D, 0.15D, 0.01D);
        server.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 4, 0.12D, 0.08D, 0.12D, 0.01D);

        // Place a fire block where the bush was, if it can survive there
        BlockState fire = BaseFireBlock.getState(level, pos);
        // The fire check runs on the position just emptied. If fire cannot survive there, the bush
        // is still gone and no fire is placed.
        if (fire.canSurvive(level, pos)) {
            level.setBlock(pos, fire, 11);
        }

        EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        // Durability is spent whether or not fire was placed.
        stack.hurtAndBreak(1, player, slot);

        // Ignite sound (vanilla flint & steel)
        level.playSound(
                null,
                x, y, z,
                SoundEvents.FLINTANDSTEEL_USE,
                SoundSource.BLOCKS,
                1.0F,
                level.getRandom().nextFloat() * 0.4F + 0.8F
        );

        // Cancelling with SUCCESS stops flint and steel's own use from lighting a second fire on
        // the clicked face.
        event.cancelWithResult(InteractionResult.SUCCESS);
    }

    // -----------------------------
    // Entity tick -> Breeze / Enderman
    // -----------------------------

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // Runs after each entity's tick on both sides. Only server-side breezes and endermen go
        // further.
        Entity e = event.getEntity();
        Level level = e.level();
        if (level.isClientSide()) return;

        if (e instanceof Breeze breeze) {
            tickBreeze(breeze, (ServerLevel) level);
        } else if (e instanceof EnderMan enderMan) {
            tickEnderman(enderMan);
        }
    }

    /**
     * The persistent-data counter tracks consecutive burning ticks. It is reset whenever the
     * switch is off or the breeze is not burning, so a breeze that is lit again starts from zero.
     */
    private static void tickBreeze(Breeze breeze, ServerLevel level) {
        CompoundTag tag = breeze.getPersistentData();

        if (!SmoothFlintConfig.BREEZE_SELF_EXTINGUISH.get()) {
            tag.putInt(NBT_BREEZE_BURN_TICKS, 0);
            return;
        }

        // Si no está en llamas, reset.
        if (!breeze.isOnFire()) {
            tag.putInt(NBT_BREEZE_BURN_TICKS, 0);
            return;
        }

        // A missing key reads as 0, so the first burning tick stores 1. The 20th stores 20, which
        // passes the check below and puts the fire out.
        int t = tag.getInt(NBT_BREEZE_BURN_TICKS).orElse(0) + 1;
        tag.putInt(NBT_BREEZE_BURN_TICKS, t);

        if (t < 20) return;

        breeze.clearFire();
        // The counter is zeroed along with the fire, so the next ignition gets the full 20 ticks
        // again.
        tag.putInt(NBT_BREEZE_BURN_TICKS, 0);

        // Feedback: sonido de extinción + humo blanco
        level.playSound(
                null,
                breeze.getX(), breeze.getY(), breeze.getZ(),
                SoundEvents.GENERIC_EXTINGUISH_FIRE,
                breeze.getSoundSource(),
                1.0F,
                1.0F
        );

        // The smoke comes from half the breeze's height and is spread over a roughly body-sized
        // box.
        level.sendParticles(
                ParticleTypes.WHITE_SMOKE,
                breeze.getX(), breeze.getY(0.5D), breeze.getZ(),
                20,
                0.3D, 0.45D, 0.3D,
                0.01D
        );
    }

    /**
     * Order matters here: a pending extinguish from a teleport event is resolved first, then the
     * panic counter advances.
     */
    private static void tickEnderman(EnderMan enderMan) {
        CompoundTag tag = enderMan.getPersistentData();

        // (A) Si tiene pendiente la extinción por probabilidad, comprobamos si hubo teletransporte real (no cualquier traslado)
        if (SmoothFlintConfig.ENDERMAN_EXTINGUISH_CHANCE_ON_TELEPORT.get()) {
            applyPendingExtinguish(enderMan, tag);
        } else {
            // Clears any flag left set when the switch is off.
            tag.putBoolean(NBT_ENDERMAN_PENDING_EXT, false);
        }

        // (B) Pánico mientras arde
        if (!SmoothFlintConfig.ENDERMAN_PANIC_WHILE_BURNING.get()) {
            tag.putInt(NBT_ENDERMAN_PANIC_TICKS, 0);
            return;
        }

        if (!enderMan.isOnFire()) {
            tag.putInt(NBT_ENDERMAN_PANIC_TICKS, 0);
            return;
        }

        // This counts the same way as the breeze. The 40th consecutive burning tick triggers
        // teleport attempts and resets the counter to 0, so a long burn tries again every 40
        // ticks.
        int panic = tag.getInt(NBT_ENDERMAN_PANIC_TICKS).orElse(0) + 1;
        tag.putInt(NBT_ENDERMAN_PANIC_TICKS, panic);

        if (panic < 40) return;
        tag.putInt(NBT_ENDERMAN_PANIC_TICKS, 0);

        // Hasta 16 intentos de teletransporte aleatorio.
        for (int i = 0; i < 16; i++) {
            // Each attempt picks a fresh random spot. The loop stops at the first success, so at
            // most one teleport happens per panic.
            if (teleportRandomlyLikeEnderman(enderMan)) {
                break;
            }
        }
    }

    /**
     * Fires when an ender entity is about to teleport. For a burning enderman on the server, it
     * sets the pending flag and stores the current tick and the position at event time, so the
     * tick handler can confirm a real move.
     */
    @SubscribeEvent
    public static void onEnderTeleport(EntityTeleportEvent.EnderEntity event) {
        if (!SmoothFlintConfig.ENDERMAN_EXTINGUISH_CHANCE_ON_TELEPORT.get()) return;

        if (event.getEntity() instanceof EnderMan enderMan) {
            if (enderMan.level().isClientSide()) return;
            if (!enderMan.isOnFire()) return; // "solo lista si está quemándose"

            CompoundTag tag = enderMan.getPersistentData();
            tag.putBoolean(NBT_ENDERMAN_PENDING_EXT, true);
            tag.putInt(NBT_ENDERMAN_PENDING_EXT_TICK, enderMan.tickCount);
            tag.putDouble(NBT_ENDERMAN_FROM_X, enderMan.getX());
            tag.putDouble(NBT_ENDERMAN_FROM_Y, enderMan.getY());
            tag.putDouble(NBT_ENDERMAN_FROM_Z, enderMan.getZ());
        }
    }

    /**
     * Resolves the flag set by onEnderTeleport. It runs once per server tick through tickEnderman.
     */
    private static void applyPendingExtinguish(EnderMan enderMan, CompoundTag tag) {
        if (!tag.getBoolean(NBT_ENDERMAN_PENDING_EXT).orElse(false)) return;

        // The window works like this: with startTick 100, ticks 100 to 102 are checked, and at 103
        // the flag is dropped if no move was seen.
        int startTick = tag.getInt(NBT_ENDERMAN_PENDING_EXT_TICK).orElse(0);
        // ventana corta por si algo tarda unos ticks
        if (enderMan.tickCount - startTick > 2) {
            tag.putBoolean(NBT_ENDERMAN_PENDING_EXT, false);
            return;
        }

        double fx = tag.getDouble(NBT_ENDERMAN_FROM_X).orElse(0.0D);
        double fy = tag.getDouble(NBT_ENDERMAN_FROM_Y).orElse(0.0D);
        double fz = tag.getDouble(NBT_ENDERMAN_FROM_Z).orElse(0.0D);

        // The squared distance is compared to 1.0, so a move of more than one block counts as the
        // teleport having happened. A smaller shift keeps waiting within the window.
        double moved2 = enderMan.position().distanceToSqr(fx, fy, fz);
        if (moved2 <= 1.0D) {
            // No se movió "de verdad" todavía
            return;
        }

        // The flag is cleared before the roll, so one teleport gives exactly one 50% chance.
        tag.putBoolean(NBT_ENDERMAN_PENDING_EXT, false);

        // Fire is checked again because it may have gone out between the event and this tick.
        if (enderMan.isOnFire()) {
            // 50% de probabilidad
            if (enderMan.getRandom().nextBoolean()) {
                enderMan.clearFire();
            }
        }
    }

    /**
     * The offsets are x and z uniform in [-32, 32) blocks and y an integer in [-32, 31].
     * randomTeleport returns whether a valid spot was found and the move happened.
     */
    private static boolean teleportRandomlyLikeEnderman(EnderMan enderMan) {
        RandomSource r = enderMan.getRandom();

        // rango típico
        double x = enderMan.getX() + (r.nextDouble() - 0.5D) * 64.0D;
        double y = enderMan.getY() + (r.nextInt(64) - 32);
        double z = enderMan.getZ() + (r.nextDouble() - 0.5D) * 64.0D;

        return enderMan.randomTeleport(x, y, z, true);
    }

    // -----------------------------
    // Wind Charge / Breeze Wind Charge burning explosions
    // -----------------------------

    @SubscribeEvent
    public static void onWindChargeImpact(ProjectileImpactEvent event) {
        // Both wind charge kinds are covered through their shared parent. The event is never
        // cancelled, so the normal wind burst still happens alongside these fire effects.
        if (!(event.getProjectile() instanceof AbstractWindCharge windCharge)) return;

        Level level = windCharge.level();
        if (level.isClientSide()) return;

        // Solo si el proyectil está en llamas al impactar
        if (!windCharge.isOnFire()) return;

        // Effects centre on the exact hit point from the ray trace, not on the projectile's block.
        Vec3 pos = event.getRayTraceResult().getLocation();

        // Prende a entidades en un radio pequeño (AoE propio), sin usar level.explode
        AABB box = new AABB(
                pos.x - 2.5D, pos.y - 2.0D, pos.z - 2.5D,
                pos.x + 2.5D, pos.y + 2.0D, pos.z + 2.5D
        );

        // The box spans 5 x 4 x 5 blocks around the hit point. Each living, non-fire-immune entity
        // inside burns for 60 ticks, whatever the area switch says.
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box, e -> e.isAlive() && !e.fireImmune())) {
            e.igniteForTicks(3 * 20);
        }

        // Enciende el terreno: SOLO si la config lo habilita (y sin tocar gamerules)
        if (!SmoothFlintConfig.WINDCHARGE_BURNING_IGNITES_AREA.get()) return;

        // This point is only reached when area ignition is on, so the flame and smoke particles at
        // the end also depend on that switch.
        ServerLevel server = (ServerLevel) level;
        BlockPos center = BlockPos.containing(pos);

        int r = 1;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // With r = 1, the distance test keeps only the centre column and its four side
                    // neighbours ((0,0), (±1,0), (0,±1)). Across dy -1 to 1 that is 15 spots;
                    // skipping the centre leaves 14 candidates.
                    if (dx * dx + dz * dz > r * r) continue;
                    if (dx == 0 && dy == 0 && dz == 0) continue;

                    BlockPos p = center.offset(dx, dy, dz);
                    // Only air without fluid gets fire, so existing blocks and water are never
                    // replaced.
                    if (!server.getBlockState(p).isAir()) continue;
                    if (!server.getFluidState(p).isEmpty()) continue;

                    BlockState fire = BaseFireBlock.getState(server, p);
                    // Fire is placed only where its own survival rule allows it; other candidate
                    // spots stay empty.
                    if (fire.canSurvive(server, p)) {
                        server.setBlock(p, fire, 11);
                    }
                }
            }
        }

        server.sendParticles(ParticleTypes.FLAME, pos.x, pos.y, pos.z, 25, 0.6D, 0.3D, 0.6D, 0.01D);
        server.sendParticles(ParticleTypes.SMOKE, pos.x, pos.y, pos.z, 18, 0.6D, 0.3D, 0.6D, 0.01D);
    }
}
