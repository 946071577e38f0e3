/*
 * Checks, after the mod loads, that its blocks, items, block entity types, menus, sounds and data
 * component are all registered under the garveno namespace. It also checks that the creative tab
 * lists the items in a fixed order under the title GarveNo, and that the booth and the phone start
 * enabled.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.garveno.config.GarveNoConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The mod as the stand-in loader loads it.
 */
class LoadTest extends GameTestSupport {

    /**
     * Builds an id in the garveno namespace from the given path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("garveno", path);
    }

    @Test
    void registriesConfigAndCreativeTabHoldTheMod() {
        for (String block : List.of("computer", "booth", "atm", "selling_table")) {
            // The id is passed as the failure message, so a failure names the missing entry.
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(block)), block);
        }
        for (String item : List.of("computer", "booth", "one_dollar_bill", "ten_dollar_bill", "hundred_dollar_bill",
                "hundred_dollar_band", "phone", "selling_table", "bank_card", "atm")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        for (String type : List.of("computer", "booth", "atm")) {
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id(type)), type);
        }
        for (String menu : List.of("computer", "selling", "phone", "atm")) {
            assertTrue(BuiltInRegistries.MENU.containsKey(id(menu)), menu);
        }
        // Exactly twelve sound events use the garveno namespace; adding or removing one breaks
        // this count.
        assertEquals(12, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(k -> k.getNamespace().equals("garveno")).count());
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("card_data")));

        List<String> tabItems = ModCreativeTabs.TAB.get().getDisplayItems().stream()
            .map(ItemStack::getItem).map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).toList();
        // Order matters: the tab lists bank_card before selling_table, unlike the item list
        // checked above.
        assertEquals(List.of("computer", "booth", "one_dollar_bill", "ten_dollar_bill", "hundred_dollar_bill",
            "hundred_dollar_band", "phone", "bank_card", "selling_table", "atm"), tabItems);
        assertEquals("GarveNo", ModCreativeTabs.TAB.get().getDisplayName().getString());

        assertTrue(GarveNoConfig.isBoothEnabled());
        assertTrue(GarveNoConfig.isPhoneEnabled());
    }
}
