/*
 * Fills the item registry when the class loads: air, then every id from the bundled list as a bare
 * Item with default properties, unlike the game, where vanilla items have their own classes and
 * properties.
 */
package net.minecraft.core.registries;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Stand-in (stubs/) for Minecraft's built-in registries. The item registry starts with the
 * vanilla and Addictives item ids listed in stubs/src/main/resources/stubs/items.txt, as plain
 * items, so the mod's config can resolve them; the mod's entries join through DeferredRegister.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("item", () -> Items.AIR);
    public static final Registry<Block> BLOCK = new Registry<>("block", null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type", null);
    public static final Registry<MenuType<?>> MENU = new Registry<>("menu", null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>("sound_event", null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>("creative_mode_tab", null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>("data_component_type", null);

    static {
        ITEM.register(ResourceLocation.withDefaultNamespace("air"), Items.AIR);
        try (var in = BuiltInRegistries.class.getResourceAsStream("/stubs/items.txt");
             var reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            reader.lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .forEach(id -> ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties())));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/items.txt missing", e);
        }
    }

    private BuiltInRegistries() {}
}
