/*
 * Runs once, when the loader builds the mod with its event bus and container. Each deferred
 * register must be on the mod bus before the registry events fire, or its entries are never
 * created.
 */
package com.norbelia.createrealisticlighting;

import com.norbelia.createrealisticlighting.config.ClientConfig;
import com.norbelia.createrealisticlighting.config.EnergyConfig;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.norbelia.createrealisticlighting.registry.ModBlocks;
import com.norbelia.createrealisticlighting.registry.ModCreativeTabs;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.norbelia.createrealisticlighting.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Mod entry point: hands the registers to the mod bus and registers the two config specs.
 */
@Mod("create_realistic_lighting")
public final class CreateRealisticLighting {
    public CreateRealisticLighting(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModCreativeTabs.CREATIVE_TABS.register(modBus);
        // The CLIENT spec holds per-player settings such as the accessibility flicker toggle,
        // which the tests switch off through create_realistic_lighting-client.toml. The COMMON
        // spec holds the energy settings.
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        container.registerConfig(ModConfig.Type.COMMON, EnergyConfig.SPEC);
    }
}
