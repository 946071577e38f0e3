/*
 * Rewrites the mod's config lists through reflection, then calls resetCache() so the parsed views
 * are rebuilt. The tests then check which entries survive parsing, and the prices, shop rows and
 * categories that result. value() reaches the private static config fields, and set() writes a
 * list and rebuilds the cache. After each test, restoreDefaults() puts both lists back and empties
 * both drug filters, so no test sees another test's settings. The filter test shows that the
 * setters alone do not rebuild the cache; only resetCache() does.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.garveno.config.GarveNoConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The config rules for sell prices, the shop catalog and the drug filters, as the loaded
 * mod parses them after resetCache().
 */
class ConfigRulesTest extends GameTestSupport {

    /**
     * Item paths, under the addictives namespace, that the default sell prices cover.
     */
    private static final List<String> DRUGS = List.of("cigarette", "cigar", "weed", "shrooms", "lsd", "mdma",
        "meth", "crack", "cocaine", "heroin", "fentanyl");

    @SuppressWarnings("unchecked")
    static ModConfigSpec.ConfigValue<List<? extends String>> value(String field) throws Exception {
        Field f = GarveNoConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        return (ModConfigSpec.ConfigValue<List<? extends String>>) f.get(null);
    }

    static void set(String field, String... entries) throws Exception {
        value(field).set(List.of(entries));
        // Without this call, the getters keep returning lists built from the earlier values.
        GarveNoConfig.resetCache();
    }

    private static Set<String> ids(List<Item> items) {
        // Compares registry ids as a set, so order and duplicates don't matter.
        return items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).collect(Collectors.toSet());
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        // Puts each list back to the default its spec declares, clears both filters, and rebuilds
        // the cache once.
        for (String field : List.of("SELL_PRICES", "SHOP_ITEMS")) value(field).set(value(field).getDefault());
        GarveNoConfig.setBoothDrugFilter("");
        GarveNoConfig.setPhoneDrugFilter("");
        GarveNoConfig.resetCache();
    }

    @Test
    void defaultConfigPricesTheDrugsAndSkipsAbsentShopItems() {
        Set<String> drugs = DRUGS.stream().map(d -> "addictives:" + d).collect(Collectors.toSet());
        assertEquals(drugs, ids(GarveNoConfig.getSellableItems()));
        assertEquals(drugs, ids(GarveNoConfig.getBoothDrugs()));
        assertEquals(drugs, ids(GarveNoConfig.getPhoneDrugs()));
        assertEquals(200, GarveNoConfig.getSellPrice(new ItemStack(item("addictives:fentanyl"), 3)));
        // Create is not installed, so its whole category drops out.
        assertEquals(List.of("addictives", "building", "enchanting", "food", "materials", "redstone", "tools"),
            GarveNoConfig.getShopCategories());
    }

    @Test
    void sellEntriesNeedExactlyTwoValidFieldsAndTheLaterDuplicateWins() throws Exception {
        set("SELL_PRICES",
            "addictives:weed,10",
            "addictives:meth,60,extra",   // third field
            "addictives:cocaine",         // one field
            "addictives:lsd,cheap",       // bad number
            "Bad Id!,5",                  // invalid id
            "create:shaft,6",             // unknown item
            " addictives:heroin , 120 ",
            "addictives:weed,12");        // duplicate: later wins
        // Of the eight entries, only weed and the space-padded heroin survive, so fields are
        // trimmed. Entries with one field or three fields, a bad number, an invalid id or an
        // unknown id are dropped.
        assertEquals(Set.of("addictives:weed", "addictives:heroin"), ids(GarveNoConfig.getSellableItems()));
        // Weed is listed twice, first at 10 and then at 12, and the later 12 is kept.
        assertEquals(12, GarveNoConfig.getSellPrice(new ItemStack(item("addictives:weed"))));
        assertEquals(120, GarveNoConfig.getSellPrice(new ItemStack(item("addictives:heroin"))));
        // A dropped entry leaves its item unpriced, which reads as 0, the same as an item never
        // listed or an empty stack.
        assertEquals(0, GarveNoConfig.getSellPrice(new ItemStack(item("addictives:meth"))));
        assertEquals(0, GarveNoConfig.getSellPrice(new ItemStack(item("minecraft:diamond"))));
        assertEquals(0, GarveNoConfig.getSellPrice(ItemStack.EMPTY));
    }

    @Test
    void shopEntriesNeedIdAndPriceAndCategoriesAreLowerCasedDistinctAndSorted() throws Exception {
        set("SHOP_ITEMS",
            "minecraft:diamond,50,Materials",
            "minecraft:stone,3",              // no category: misc
            "minecraft:emerald",              // no price
            "minecraft:glass,x,building",     // bad number
            "create:shaft,6,create",          // unknown item
            "minecraft:stone,4,BUILDING,extra",
            "minecraft:coal,2,materials");
        // Each row is rendered as path, price and category, so parse order and normalisation are
        // checked in one comparison.
        List<String> rows = GarveNoConfig.getShopEntries().stream()
            .map(e -> BuiltInRegistries.ITEM.getKey(e.itemStack().getItem()).getPath() + "," + e.price() + "," + e.category())
            .toList();
        // Rows keep config order and allow the same item twice (stone). A missing category becomes
        // misc, and Materials is lower-cased. Unlike sell entries, a fourth field is tolerated:
        // stone,4,BUILDING,extra is kept as building.
        assertEquals(List.of("diamond,50,materials", "stone,3,misc", "stone,4,building", "coal,2,materials"), rows);
        // Categories come out distinct and sorted; create is gone because its only item is
        // unknown.
        assertEquals(List.of("building", "materials", "misc"), GarveNoConfig.getShopCategories());
    }

    @Test
    void drugFiltersFallBackToAllSellableItemsWhenEmptyOrAllUnknown() {
        // Taken before the filters change, to show that the setters alone do not rebuild the
        // cached list.
        List<Item> built = GarveNoConfig.getBoothDrugs();
        // The leading space is tolerated, diamond is kept although it has no sell price, and the
        // unknown id is skipped.
        GarveNoConfig.setBoothDrugFilter(" addictives:weed,minecraft:diamond,nope:thing");
        GarveNoConfig.setPhoneDrugFilter("nope:thing,Bad Id!");
        assertEquals(built, GarveNoConfig.getBoothDrugs());  // not rebuilt before resetCache()
        GarveNoConfig.resetCache();
        // Unknown entries are skipped; filter items need no sell price.
        assertEquals(List.of(item("addictives:weed"), item("minecraft:diamond")), GarveNoConfig.getBoothDrugs());
        // A filter whose entries are all unknown or invalid falls back to every sellable item.
        assertEquals(GarveNoConfig.getSellableItems(), GarveNoConfig.getPhoneDrugs());

        GarveNoConfig.setBoothDrugFilter("");
        GarveNoConfig.resetCache();
        assertEquals(GarveNoConfig.getSellableItems(), GarveNoConfig.getBoothDrugs());
        // An empty filter also falls back to every sellable item; with the default prices that is
        // eleven items, the same as DRUGS.
        assertEquals(11, GarveNoConfig.getBoothDrugs().size());
    }
}
