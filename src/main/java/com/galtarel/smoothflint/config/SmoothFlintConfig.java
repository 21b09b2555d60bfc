/*
 * Builds one config spec in a static initializer, with five sections (ignite, breeze, windCharge,
 * mobs, enderman) that hold only boolean switches. The event handlers read each value through
 * get() when an event fires, so nothing is cached here and a changed value applies to the next
 * event. The main class registers SPEC as a SERVER config, and every value below belongs to that
 * spec.
 */
package com.galtarel.smoothflint.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SmoothFlintConfig {

    public static final ModConfigSpec SPEC;

    // Ignite
    public static final ModConfigSpec.BooleanValue IGNITE_ENABLE;
    public static final ModConfigSpec.BooleanValue IGNITE_OTHER_PLAYERS;

    // Breeze
    public static final ModConfigSpec.BooleanValue BREEZE_SELF_EXTINGUISH;

    // Wind Charge
    public static final ModConfigSpec.BooleanValue WINDCHARGE_BURNING_IGNITES_AREA;

    // Mobs
    public static final ModConfigSpec.BooleanValue MOBS_PROVOKE_NEUTRAL_ON_IGNITE;

    // Enderman
    public static final ModConfigSpec.BooleanValue ENDERMAN_EXTINGUISH_CHANCE_ON_TELEPORT;
    public static final ModConfigSpec.BooleanValue ENDERMAN_PANIC_WHILE_BURNING;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // A comment placed before push attaches to the ignite section, so it describes that group
        // rather than the whole spec.
        b.comment("Smooth Flint - server-side gameplay config")
                .push("ignite");

        IGNITE_ENABLE = b.comment("Master switch for igniting entities by right-clicking them with Flint and Steel")
                .define("enable", true);

        // This switch is only consulted after IGNITE_ENABLE passes, because onEntityInteract
        // returns first when the master switch is off.
        IGNITE_OTHER_PLAYERS = b.comment("Allow igniting other players (requires ignite.enable=true)")
                .define("igniteOtherPlayers", true);

        b.pop();

        b.push("breeze");

        BREEZE_SELF_EXTINGUISH = b.comment("Breeze extinguishes itself after ~20 ticks while burning")
                .define("selfExtinguish", true);

        b.pop();

        b.push("windCharge");

        WINDCHARGE_BURNING_IGNITES_AREA = b.comment("If a Wind Charge (or Breeze Wind Charge) is burning when it explodes, it can place fire blocks around")
                .define("burningIgnitesArea", false);

        b.pop();

        b.push("mobs");

        MOBS_PROVOKE_NEUTRAL_ON_IGNITE = b.comment("When you ignite a mob, it reacts like it was attacked (hostiles + neutrals)")
                .define("provokeNeutralOnIgnite", true);

        b.pop();

        b.push("enderman");

        ENDERMAN_EXTINGUISH_CHANCE_ON_TELEPORT = b
                .comment("50% chance to extinguish after a successful teleport (only checked if the enderman is on fire)")
                .define("extinguishChanceOnTeleport", true);

        ENDERMAN_PANIC_WHILE_BURNING = b
                .comment("If an enderman is burning, it will try to teleport every 40 ticks until it goes out")
                .define("panicWhileBurning", true);

        b.pop();

        // Every push above has a matching pop, so all sections are closed when the spec is built.
        // Each define must run before this call to be part of the spec.
        SPEC = b.build();
    }

    private SmoothFlintConfig() {}
}
