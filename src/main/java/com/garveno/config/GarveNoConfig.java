/*
 * Defines the mod's settings as a NeoForge config spec built once in the static block, and turns
 * its string lists of item prices, shop entries and item filters into item lookups. Callers must
 * run init after the config file is loaded: until it succeeds, both enable checks report false and
 * refreshCache leaves every cache empty, so lookups give null, 0 or an empty list. The parsed
 * lists are built together on first demand and kept until resetCache clears them, so edits made
 * through the setters or the file reach the cached lists only after a reset. Numeric settings are
 * read straight from the spec on every call.
 */
package com.garveno.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarveNoConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("GarveNo");

    /**
     * Built spec that holds every value below, which the mod's loader must register so the fields
     * can be read.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue BOOTH_ENABLED;
    private static final ModConfigSpec.BooleanValue PHONE_ENABLED;

    /**
     * Raw string lists; each entry is parsed into an item only inside refreshCache, so a bad entry
     * is logged and skipped rather than failing config loading.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> SELL_PRICES;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> SHOP_ITEMS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> BOOTH_DRUG_FILTER;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> PHONE_DRUG_FILTER;
    private static final ModConfigSpec.IntValue BOOTH_SCAN_RANGE;
    private static final ModConfigSpec.IntValue BOOTH_WAIT_TIME;
    private static final ModConfigSpec.IntValue PHONE_DEAL_INTERVAL;
    private static final ModConfigSpec.IntValue PHONE_DEAL_DURATION;
    private static final ModConfigSpec.IntValue PHONE_MAX_DEALS;
    private static final ModConfigSpec.IntValue PHONE_DEAL_MIN_AMOUNT;
    private static final ModConfigSpec.IntValue PHONE_DEAL_MAX_AMOUNT_OFFSET;
    private static final ModConfigSpec.IntValue PHONE_VILLAGER_SEARCH_RADIUS;
    private static final ModConfigSpec.DoubleValue PHONE_SFX_CHANCE;

    /**
     * Cache of parsed settings. It is written only inside the synchronized refreshCache and
     * resetCache, and the lists are volatile so readers outside the lock see a fully built list.
     */
    private static volatile List<ShopEntry> cachedShopEntries = null;
    /**
     * Item to price map that refreshCache clears and refills; getSellPrice reads it directly.
     */
    private static final Map<Item, Integer> cachedSellPrices = new HashMap<>();
    private static volatile List<Item> cachedSellableItems = null;
    private static volatile List<Item> cachedBoothDrugs = null;
    private static volatile List<Item> cachedPhoneDrugs = null;

    /**
     * Live switches, kept apart from the config values so the enable checks can also require
     * configLoaded.
     */
    private static volatile boolean runtimeBoothEnabled = false;
    private static volatile boolean runtimePhoneEnabled = false;

    /**
     * Set only by a successful init; it gates both enable checks and every cache rebuild.
     */
    private static volatile boolean configLoaded = false;

    static {
        // The order of the define calls below sets the order of the keys in the written config
        // file.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Enable the Drug Booth system (villagers come to your booth to buy)");
        BOOTH_ENABLED = builder.define("booth_enabled", true);

        builder.comment("Enable the Drug Phone system (delivery deals via phone)");
        PHONE_ENABLED = builder.define("phone_enabled", true);

        builder.comment("Sell prices: format = \"modid:item_id,price\"");
        // The validator only checks that each element is a String; the "id,price" format is
        // checked later in refreshCache.
        SELL_PRICES = builder.defineList("sell_prices_v2",
            getDefaultSellPrices(),
            obj -> obj instanceof String);

        builder.comment("Shop items for computer: format = \"modid:item_id,price,category\"");
        SHOP_ITEMS = builder.defineList("shop_catalog",
            getDefaultShopItems(),
            obj -> obj instanceof String);

        builder.comment("Booth scan range in blocks (how far villagers detect the booth)");
        // Values outside 8 to 128 are rejected by the spec and the default of 64 is used instead.
        BOOTH_SCAN_RANGE = builder.defineInRange("booth_scan_range", 64, 8, 128);

        builder.comment("Which drugs the booth buys. Empty = all sellable drugs. Format: \"modid:item_id\"");
        BOOTH_DRUG_FILTER = builder.defineList("booth_drug_filter",
            List.of(),
            obj -> obj instanceof String);

        builder.comment("Which drugs the phone deals offer. Empty = all sellable drugs. Format: \"modid:item_id\"");
        PHONE_DRUG_FILTER = builder.defineList("phone_drug_filter",
            List.of(),
            obj -> obj instanceof String);

        builder.comment("How long villagers wait at the booth before leaving (in ticks, 20 ticks = 1 second)");
        // With 20 ticks per second, the default 600 is 30 seconds and the allowed range is 5
        // seconds to 3 minutes.
        BOOTH_WAIT_TIME = builder.defineInRange("booth_wait_time", 600, 100, 3600);

        builder.comment("How often new phone deals are generated (in ticks, 6000 = 5 minutes)");
        PHONE_DEAL_INTERVAL = builder.defineInRange("phone_deal_interval", 6000, 600, 72000);

        builder.comment("How long phone deals last before expiring (in ticks, 12000 = 10 minutes)");
        PHONE_DEAL_DURATION = builder.defineInRange("phone_deal_duration", 12000, 600, 72000);

        builder.comment("Maximum number of active phone deals per player");
        PHONE_MAX_DEALS = builder.defineInRange("phone_max_deals", 5, 1, 20);

        builder.comment("Minimum amount for phone deal requests");
        PHONE_DEAL_MIN_AMOUNT = builder.defineInRange("phone_deal_min_amount", 10, 1, 64);

        builder.comment("Maximum additional amount added to minimum (actual max = min + this)");
        // With the defaults of 10 and 40, deal amounts may reach 50.
        PHONE_DEAL_MAX_AMOUNT_OFFSET = builder.defineInRange("phone_deal_max_amount_offset", 40, 0, 64);

        builder.comment("How far to search for villagers when placing deal coordinates (in blocks)");
        PHONE_VILLAGER_SEARCH_RADIUS = builder.defineInRange("phone_villager_search_radius", 100, 16, 256);

        builder.comment("Chance to play a random villager sound effect after any sale (booth, phone, or sell screen) (0.0 - 1.0)");
        // Stored as a probability between 0.0 and 1.0, so the default 0.25 means roughly one sale
        // in four.
        PHONE_SFX_CHANCE = builder.defineInRange("phone_sfx_chance", 0.25, 0.0, 1.0);

        // Every define call must come before build, since the spec is fixed once it is built.
        SPEC = builder.build();
    }

    /**
     * Default entries in "id,price" form, e.g. "addictives:weed,10" gives that item a sell price
     * of 10.
     */
    private static List<String> getDefaultSellPrices() {
        return List.of(
            "addictives:cigarette,5",
            "addictives:cigar,8",
            "addictives:weed,10",
            "addictives:shrooms,15",
            "addictives:lsd,20",
            "addictives:mdma,25",
            "addictives:meth,60",
            "addictives:crack,65",
            "addictives:cocaine,80",
            "addictives:heroin,120",
            "addictives:fentanyl,200"
        );
    }

    /**
     * Default catalog in "id,price,category" form; entries whose item is not in the registry are
     * logged and dropped when the cache is built.
     */
    private static List<String> getDefaultShopItems() {
        return List.of(
            // Enchanting
            "minecraft:nether_wart,15,enchanting",
            "minecraft:blaze_powder,20,enchanting",
            "minecraft:magma_cream,25,enchanting",
            "minecraft:phantom_membrane,60,enchanting",
            "minecraft:dragon_breath,200,enchanting",
            "minecraft:glistering_melon_slice,30,enchanting",
            "minecraft:spider_eye,8,enchanting",
            "minecraft:fermented_spider_eye,12,enchanting",
            "minecraft:sugar,5,enchanting",
            "minecraft:redstone,8,enchanting",
            "minecraft:glowstone_dust,10,enchanting",
            "minecraft:experience_bottle,30,enchanting",
            "minecraft:enchanted_golden_apple,500,enchanting",
            // Building
            "minecraft:oak_planks,2,building",
            "minecraft:cobblestone,1,building",
            "minecraft:stone,3,building",
            "minecraft:glass,5,building",
            "minecraft:bricks,8,building",
            "minecraft:nether_bricks,12,building",
            "minecraft:quartz_block,15,building",
            "minecraft:prismarine,20,building",
            "minecraft:deepslate,3,building",
            "minecraft:cobbled_deepslate,2,building",
            // Food
            "minecraft:golden_apple,80,food",
            "minecraft:totem_of_undying,500,food",
            "minecraft:elytra,1000,food",
            "minecraft:shulker_shell,40,food",
            "minecraft:heart_of_the_sea,300,food",
            "minecraft:nether_star,800,food",
            "minecraft:golden_carrot,20,food",
            "minecraft:cooked_beef,5,food",
            "minecraft:ender_pearl,30,food",
            "minecraft:chorus_fruit,15,food",
            // Tools
            "minecraft:diamond_sword,200,tools",
            "minecraft:diamond_pickaxe,200,tools",
            "minecraft:diamond_axe,180,tools",
            "minecraft:diamond_shovel,100,tools",
            "minecraft:diamond_helmet,160,tools",
            "minecraft:diamond_chestplate,250,tools",
            "minecraft:diamond_leggings,220,tools",
            "minecraft:diamond_boots,140,tools",
            "minecraft:iron_sword,30,tools",
            "minecraft:iron_pickaxe,30,tools",
            "minecraft:iron_helmet,24,tools",
            "minecraft:iron_chestplate,40,tools",
            // Redstone
            "minecraft:piston,15,redstone",
            "minecraft:sticky_piston,20,redstone",
            "minecraft:hopper,25,redstone",
            "minecraft:observer,15,redstone",
            "minecraft:dispenser,20,redstone",
            "minecraft:dropper,12,redstone",
            "minecraft:daylight_detector,18,redstone",
            // Create
            "create:andesite_alloy,12,create",
            "create:andesite_casing,15,create",
            "create:brass_ingot,35,create",
            "create:brass_casing,40,create",
            "create:chromatic_compound,50,create",
            "create:refined_radiance,80,create",
            "create:shadow_steel,80,create",
            "create:large_cogwheel,8,create",
            "create:cogwheel,5,create",
            "create:shaft,6,create",
            "create:gearbox,20,create",
            "create:clutch,15,create",
            "create:mechanical_bearing,18,create",
            "create:electrical_engine,45,create",
            "create:precision_mechanism,60,create",
            "create:sturdy_sheet,70,create",
            // Addictives
            "addictives:weed_seeds,5,addictives",
            "addictives:coca_seeds,8,addictives",
            "addictives:tobacco_seeds,3,addictives",
            "addictives:poppy_seeds,4,addictives",
            "addictives:mushroom_colony,6,addictives",
            "addictives:nicotine_pouch,10,addictives",
            "addictives:vape_small,25,addictives",
            "addictives:crack_pipe,15,addictives",
            "addictives:meth_pipe,20,addictives",
            "addictives:joint,8,addictives",
            "addictives:vape_medium,40,addictives",
            "addictives:styrofoam_cup,5,addictives",
            // Materials
            "minecraft:iron_ingot,8,materials",
            "minecraft:gold_ingot,10,materials",
            "minecraft:copper_ingot,6,materials",
            "minecraft:diamond,50,materials",
            "minecraft:emerald,40,materials",
            "minecraft:netherite_ingot,200,materials",
            "minecraft:raw_iron,5,materials",
            "minecraft:raw_gold,6,materials",
            "minecraft:raw_copper,4,materials",
            "minecraft:raw_diamond,45,materials",
            "minecraft:coal,2,materials",
            "minecraft:charcoal,3,materials",
            "minecraft:lapis_lazuli,4,materials",
            "minecraft:amethyst_shard,8,materials",
            "minecraft:quartz,6,materials",
            "minecraft:iron_block,72,materials",
            "minecraft:gold_block,90,materials",
            "minecraft:diamond_block,450,materials",
            "minecraft:copper_block,54,materials"
        );
    }

    /**
     * Stays false before init succeeds, even when the config file has the system enabled.
     */
    public static boolean isBoothEnabled() {
        return configLoaded && runtimeBoothEnabled;
    }

    public static boolean isPhoneEnabled() {
        return configLoaded && runtimePhoneEnabled;
    }

    /**
     * Updates the live flag and the stored config value together, so the choice survives a later
     * init that re-reads the config.
     */
    public static void setBoothEnabled(boolean enabled) {
        runtimeBoothEnabled = enabled;
        BOOTH_ENABLED.set(enabled);
    }

    public static void setPhoneEnabled(boolean enabled) {
        runtimePhoneEnabled = enabled;
        PHONE_ENABLED.set(enabled);
    }

    /**
     * Read from the spec on every call, so a changed value takes effect without resetCache.
     */
    public static int getBoothScanRange() {
        return BOOTH_SCAN_RANGE.get();
    }

    public static int getBoothWaitTime() {
        return BOOTH_WAIT_TIME.get();
    }

    public static int getPhoneDealInterval() {
        return PHONE_DEAL_INTERVAL.get();
    }

    public static int getPhoneDealDuration() {
        return PHONE_DEAL_DURATION.get();
    }

    public static int getPhoneMaxDeals() {
        return PHONE_MAX_DEALS.get();
    }

    public static int getPhoneDealMinAmount() {
        return PHONE_DEAL_MIN_AMOUNT.get();
    }

    public static int getPhoneDealMaxAmountOffset() {
        return PHONE_DEAL_MAX_AMOUNT_OFFSET.get();
    }

    public static int getPhoneVillagerSearchRadius() {
        return PHONE_VILLAGER_SEARCH_RADIUS.get();
    }

    public static double getPhoneSfxChance() {
        return PHONE_SFX_CHANCE.get();
    }

    /**
     * An empty string clears the filter, which makes the booth fall back to every sellable item.
     * Otherwise the string is split on commas, e.g. "a:x,b:y" stores two entries. The cached booth
     * list changes only after resetCache.
     */
    public static void setBoothDrugFilter(String filter) {
        if (filter.isEmpty()) {
            BOOTH_DRUG_FILTER.set(List.of());
        } else {
            BOOTH_DRUG_FILTER.set(List.of(filter.split(",")));
        }
    }

    /**
     * The spec's range check applies when the value is read, not here.
     */
    public static void setPhoneMinAmount(int min) {
        PHONE_DEAL_MIN_AMOUNT.set(min);
    }

    public static void setPhoneMaxAmountOffset(int offset) {
        PHONE_DEAL_MAX_AMOUNT_OFFSET.set(offset);
    }

    public static void setPhoneDrugFilter(String filter) {
        if (filter.isEmpty()) {
            PHONE_DRUG_FILTER.set(List.of());
        } else {
            PHONE_DRUG_FILTER.set(List.of(filter.split(",")));
        }
    }

    /**
     * An empty stack, an item with no price entry and a call before init all return 0.
     */
    public static int getSellPrice(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        refreshCache();
        return cachedSellPrices.getOrDefault(stack.getItem(), 0);
    }

    /**
     * Gives null until the config is loaded, because refreshCache builds nothing before then.
     */
    public static List<ShopEntry> getShopEntries() {
        refreshCache();
        return cachedShopEntries;
    }

    /**
     * Holds the priced items in HashMap key order, which is not the order of the config list.
     */
    public static List<Item> getSellableItems() {
        refreshCache();
        return cachedSellableItems;
    }

    public static List<? extends String> getRawPhoneDrugFilter() {
        return PHONE_DRUG_FILTER.get();
    }

    public static List<? extends String> getRawBoothDrugFilter() {
        return BOOTH_DRUG_FILTER.get();
    }

    public static List<Item> getBoothDrugs() {
        refreshCache();
        return cachedBoothDrugs;
    }

    public static List<Item> getPhoneDrugs() {
        refreshCache();
        return cachedPhoneDrugs;
    }

    /**
     * Returns null when there is no list or the list is empty. Otherwise nextInt(size) picks an
     * index from 0 to size - 1, e.g. 0, 1 or 2 for three drugs.
     */
    public static Item getRandomBoothDrug(RandomSource random) {
        List<Item> drugs = getBoothDrugs();
        if (drugs == null || drugs.isEmpty()) return null;
        return drugs.get(random.nextInt(drugs.size()));
    }

    public static Item getRandomPhoneDrug(RandomSource random) {
        List<Item> drugs = getPhoneDrugs();
        if (drugs == null || drugs.isEmpty()) return null;
        return drugs.get(random.nextInt(drugs.size()));
    }

    /**
     * Rebuilds every cache at once. Being synchronized, a second caller waits and then returns at
     * the null check instead of parsing again.
     */
    private static synchronized void refreshCache() {
        // cachedSellableItems is assigned near the end of a rebuild, so a non-null value means
        // every cache is ready.
        if (cachedSellableItems != null) return;
        // Returning here leaves the caches null, so the next call tries again once init has run.
        if (!configLoaded) return;

        List<? extends String> sellRaw = SELL_PRICES.get();
        // Cleared first so prices removed from the config do not survive a rebuild.
        cachedSellPrices.clear();

        for (String entry : sellRaw) {
            String[] parts = entry.split(",");
            // Exactly two parts are needed, so "a:b,5,x" is logged as malformed, not parsed.
            if (parts.length == 2) {
                try {
                    ResourceLocation id = ResourceLocation.parse(parts[0].trim());
                    // Unknown ids are logged and skipped instead of being mapped to the registry's
                    // default item.
                    if (BuiltInRegistries.ITEM.containsKey(id)) {
                        Item item = BuiltInRegistries.ITEM.get(id);
                        // A non-numeric price throws NumberFormatException, which the catch below
                        // logs; if an item appears twice, the later price replaces the earlier
                        // one.
                        cachedSellPrices.put(item, Integer.parseInt(parts[1].trim()));
                    } else {
                        LOGGER.warn("Unknown item in sell_prices: {}", parts[0].trim());
                    }
                } catch (Exception e) {
                    LOGGER.warn("Invalid sell_prices entry: '{}' - {}", entry, e.getMessage());
                }
            } else {
                LOGGER.warn("Malformed sell_prices entry (expected 'modid:item,price'): '{}'", entry);
            }
        }

        List<? extends String> shopRaw = SHOP_ITEMS.get();
        List<ShopEntry> entries = new ArrayList<>();

        for (String entry : shopRaw) {
            String[] parts = entry.split(",");
            // Two parts are enough here: the category is optional and extra parts after the third
            // are ignored.
            if (parts.length >= 2) {
                try {
                    ResourceLocation id = ResourceLocation.parse(parts[0].trim());
                    if (BuiltInRegistries.ITEM.containsKey(id)) {
                        Item item = BuiltInRegistries.ITEM.get(id);
                        int price = Integer.parseInt(parts[1].trim());
                        // Categories are lower-cased, so "Tools" and "tools" share one tab;
                        // "minecraft:stone,3" lands in "misc".
                        String category = parts.length >= 3 ? parts[2].trim().toLowerCase() : "misc";
                        // Duplicate ids are not merged here, so an item listed twice appears twice
                        // in the shop.
                        entries.add(new ShopEntry(new ItemStack(item), price, category));
                    } else {
                        LOGGER.warn("Unknown item in shop_items: {}", parts[0].trim());
                    }
                } catch (Exception e) {
                    LOGGER.warn("Invalid shop_items entry: '{}' - {}", entry, e.getMessage());
                }
            } else {
                LOGGER.warn("Malformed shop_items entry (expected 'modid:item,price,category'): '{}'", entry);
            }
        }

        // Assigned before cachedSellableItems so that no reader sees a ready marker with shop
        // entries still null.
        cachedShopEntries = entries;
        cachedSellableItems = new ArrayList<>(cachedSellPrices.keySet());

        // Both filters fall back to the full sellable list, and each can name items that have no
        // sell price.
        cachedBoothDrugs = parseDrugFilter(BOOTH_DRUG_FILTER.get(), cachedSellableItems);
        cachedPhoneDrugs = parseDrugFilter(PHONE_DRUG_FILTER.get(), cachedSellableItems);
    }

    /**
     * An empty filter, or one where no entry resolves to a known item, returns the fallback list
     * itself rather than an empty list.
     */
    private static List<Item> parseDrugFilter(List<? extends String> filter, List<Item> fallback) {
        if (filter.isEmpty()) return fallback;

        List<Item> items = new ArrayList<>();
        for (String entry : filter) {
            try {
                ResourceLocation id = ResourceLocation.parse(entry.trim());
                if (BuiltInRegistries.ITEM.containsKey(id)) {
                    items.add(BuiltInRegistries.ITEM.get(id));
                } else {
                    LOGGER.warn("Unknown item in drug filter: {}", entry.trim());
                }
            } catch (Exception e) {
                LOGGER.warn("Invalid drug filter entry: '{}' - {}", entry, e.getMessage());
            }
        }
        // For example, a filter holding only unknown ids yields every sellable item, not nothing.
        return items.isEmpty() ? fallback : items;
    }

    /**
     * Nulls the ready marker so the next getter rebuilds everything from the current config
     * values.
     */
    public static synchronized void resetCache() {
        cachedSellableItems = null;
        cachedShopEntries = null;
        cachedBoothDrugs = null;
        cachedPhoneDrugs = null;
        cachedSellPrices.clear();
    }

    /**
     * Copies the stored enable flags into the live switches and marks the config loaded. It can be
     * called again later if an earlier call ran too soon.
     */
    public static void init() {
        try {
            runtimeBoothEnabled = BOOTH_ENABLED.get();
            runtimePhoneEnabled = PHONE_ENABLED.get();
            configLoaded = true;
        } catch (IllegalStateException e) {
            LOGGER.warn("Config not loaded yet, deferring initialization");
        }
    }

    /**
     * A single catalog entry; the ItemStack is built from the item with the default count of one.
     */
    public record ShopEntry(ItemStack itemStack, int price, String category) {}

    /**
     * Returns the distinct lower-cased categories in alphabetical order, e.g. "building",
     * "create", "enchanting", and so on.
     */
    public static List<String> getShopCategories() {
        refreshCache();
        // Before the config loads, this returns an empty list instead of null.
        if (cachedShopEntries == null) return List.of();

        return cachedShopEntries.stream()
            .map(ShopEntry::category)
            .distinct()
            .sorted()
            .toList();
    }
}
