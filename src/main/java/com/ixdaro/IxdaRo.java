/*
 * Mod entry point that the loader constructs with the mod event bus. It hooks the entity registry
 * onto that bus, subscribes the command class to the game event bus, and logs a startup banner.
 */
package com.ixdaro;

import com.mojang.logging.LogUtils;
import com.ixdaro.command.TornadoCommands;
import com.ixdaro.registry.ModEntities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(IxdaRo.MODID)
public class IxdaRo {

    public static final String MODID = "ixdaro";
    public static final Logger LOGGER = LogUtils.getLogger();

    public IxdaRo(IEventBus modEventBus) {
        // Entity tiplerini kaydet
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // Registering the class rather than an instance subscribes its static event handlers.
        NeoForge.EVENT_BUS.register(TornadoCommands.class);

        LOGGER.info("======================================");
        LOGGER.info(" IxdaRo 1.0.0");
        LOGGER.info(" Minecraft 1.21.1");
        LOGGER.info(" EF0-EF5 Tornado System Loaded");
        LOGGER.info("======================================");
    }
}
