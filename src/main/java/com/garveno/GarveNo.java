/*
 * Sets the mod up at load time. Each deferred register is attached to the mod event bus so that
 * its entries are created when registration runs. The common config spec is registered with the
 * container, and then the event handlers, packets and deal state are set up.
 */
package com.garveno;

import com.garveno.config.GarveNoConfig;
import com.garveno.data.DealManager;
import com.garveno.event.ModEvents;
import com.garveno.network.PacketHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The mod's entry point: registers everything on the mod bus and the common config.
 */
@Mod("garveno")
public class GarveNo {

    public GarveNo(IEventBus modBus, ModContainer container) {
        // Attaching only queues the entries; the holders are bound later, when the registry events
        // fire.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModDataComponents.DATA_COMPONENTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, GarveNoConfig.SPEC);

        ModEvents.register(modBus);
        PacketHandler.register(modBus);
        DealManager.init();
    }
}
