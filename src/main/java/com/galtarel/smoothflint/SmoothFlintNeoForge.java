/*
 * Entry point for the mod. Its constructor registers the config spec as a SERVER config and
 * attaches the static handlers of SmoothFlintEvents to the game event bus, so each gameplay change
 * reads its switches from that config.
 */
package com.galtarel.smoothflint;

import com.mojang.logging.LogUtils;
import com.galtarel.smoothflint.config.SmoothFlintConfig;
import com.galtarel.smoothflint.events.SmoothFlintEvents;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(SmoothFlintNeoForge.MODID)
public final class SmoothFlintNeoForge {
    /**
     * Also used as the prefix of every persistent-data key in SmoothFlintEvents.
     */
    public static final String MODID = "smoothflint";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SmoothFlintNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        // SERVER config
        modContainer.registerConfig(ModConfig.Type.SERVER, SmoothFlintConfig.SPEC);
        NeoForge.EVENT_BUS.register(SmoothFlintEvents.class);
    }
}
