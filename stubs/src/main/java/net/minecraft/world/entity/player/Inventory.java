package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in (stubs/) for a player's inventory: slots 0-35 main (0-8 the hotbar), 36-39 armour,
 * 40 the offhand, and the selected hotbar slot.
 */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    public final Player player;
    public int selected;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return slots.length; }
    @Override public ItemStack getItem(int slot) { return slots[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack getSelected() { return slots[selected]; }

    /**
     * Merges the stack into like main stacks, then into empty main slots; what is left would be
     * dropped at the player's feet, which here only prints.
     */
    public void placeItemBackInInventory(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
                ItemStack there = slots[i];
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                    int add = Math.min(there.getMaxStackSize() - there.getCount(), stack.getCount());
                    if (add > 0) {
                        there.grow(add);
                        stack.shrink(add);
                    }
                } else if (pass == 1 && there.isEmpty()) {
                    slots[i] = stack.split(stack.getMaxStackSize());
                }
            }
        }
        if (!stack.isEmpty()) System.out.println("[drop] " + stack);
    }
}
