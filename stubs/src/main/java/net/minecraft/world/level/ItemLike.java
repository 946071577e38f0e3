package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/**
 * Stand-in (stubs/): anything that stands for an item (an item, a block).
 */
public interface ItemLike {
    Item asItem();
}
