package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in (stubs/) for something that holds item slots.
 */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * Empty here; the game's Container declares setChanged abstract.
     */
    default void setChanged() {}

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }
}
