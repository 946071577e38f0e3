/*
 * Treats four note items as currency worth 1000, 100, 10 and 1, and reads, takes and pays money
 * directly in the player's inventory slots. getValue prices one stack and getTotalMoney sums it
 * over every slot. deductMoney checks that total before removing notes and pays any overshoot back
 * as change through giveMoney, which splits an amount into notes by division and remainder.
 * countItem and removeItem do the same slot scan for any item type.
 */
package com.garveno.util;

import com.garveno.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MoneyUtil {
    /**
     * Note values; because each is ten times the next, giveMoney can split any amount by plain
     * division and remainder.
     */
    private static final int BAND_VALUE = 1000;
    private static final int HUNDRED_VALUE = 100;
    private static final int TEN_VALUE = 10;
    private static final int ONE_VALUE = 1;

    public static int getValue(ItemStack stack) {
        Item item = stack.getItem();
        // Any item not matched here is worth 0, so empty slots and non-currency stacks add nothing
        // to the totals.
        if (item == ModItems.HUNDRED_DOLLAR_BAND.get()) return BAND_VALUE * stack.getCount();
        if (item == ModItems.HUNDRED_DOLLAR_BILL.get()) return HUNDRED_VALUE * stack.getCount();
        if (item == ModItems.TEN_DOLLAR_BILL.get()) return TEN_VALUE * stack.getCount();
        if (item == ModItems.ONE_DOLLAR_BILL.get()) return ONE_VALUE * stack.getCount();
        return 0;
    }

    public static int getTotalMoney(Player player) {
        int total = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            total += getValue(player.getInventory().getItem(i));
        }
        return total;
    }

    public static boolean deductMoney(Player player, int amount) {
        // Notes are taken largest-first in exact denominations; a rest they leave is paid with one
        // larger note and the change given back. For example, 15 owed with two tens and no ones takes
        // both tens and gives back 5 ones, so once this check passes the whole price is taken.
        if (getTotalMoney(player) < amount) return false;
        int remaining = amount;

        // Take the largest denominations first, one denomination per pass
        for (int pass = 0; pass < 4 && remaining > 0; pass++) {
            int denomination;
            Item currencyItem;

            // The pass index caps which note can be chosen: bands only on the first pass, hundreds
            // up to the second, tens up to the third, and ones otherwise. With 1234 owed and
            // enough of each note, the four passes take 1 band, 2 hundreds, 3 tens and 4 ones.
            if (remaining >= BAND_VALUE && pass == 0) {
                denomination = BAND_VALUE; currencyItem = ModItems.HUNDRED_DOLLAR_BAND.get();
            } else if (remaining >= HUNDRED_VALUE && pass <= 1) {
                denomination = HUNDRED_VALUE; currencyItem = ModItems.HUNDRED_DOLLAR_BILL.get();
            } else if (remaining >= TEN_VALUE && pass <= 2) {
                denomination = TEN_VALUE; currencyItem = ModItems.TEN_DOLLAR_BILL.get();
            } else {
                denomination = ONE_VALUE; currencyItem = ModItems.ONE_DOLLAR_BILL.get();
            }

            for (int i = 0; i < player.getInventory().getContainerSize() && remaining >= denomination; i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.getItem() == currencyItem) {
                    // Only whole notes that fit within what is still owed are taken, so this loop
                    // never overpays; any shortfall stays in remaining for later passes or the
                    // change step.
                    int needed = remaining / denomination;
                    int canTake = Math.min(stack.getCount(), needed);
                    remaining -= canTake * denomination;
                    stack.shrink(canTake);
                    // A stack emptied by shrink is replaced by the shared empty stack in its slot.
                    if (stack.isEmpty()) player.getInventory().setItem(i, ItemStack.EMPTY);
                }
            }
        }
        // Every note still held is worth more than the rest, so one of them pays it.
        for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            // Prices a single note from the stack, so a stack of five tens counts as 10 here;
            // empty slots and non-currency items give 0 and never pass the check below.
            int noteValue = getValue(stack.copyWithCount(1));
            if (noteValue > remaining) {
                // Removes one note of that kind and returns the difference as change: for example,
                // 7 still owed paid with a ten gives back 3 ones.
                removeItem(player, stack.getItem(), 1);
                giveMoney(player, noteValue - remaining);
                remaining = 0;
            }
        }
        return remaining == 0;
    }

    public static void giveMoney(Player player, int amount) {
        int remaining = amount;
        // Greedy split: 2345 gives 2 bands, 3 hundreds, 4 tens and 5 ones. Zero or negative
        // amounts yield no positive count and add nothing.
        int bands = remaining / BAND_VALUE;
        remaining %= BAND_VALUE;
        // placeItemBackInInventory fills matching or free slots and drops whatever does not fit
        // near the player.
        if (bands > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.HUNDRED_DOLLAR_BAND.get(), bands));

        int hundreds = remaining / HUNDRED_VALUE;
        remaining %= HUNDRED_VALUE;
        if (hundreds > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.HUNDRED_DOLLAR_BILL.get(), hundreds));

        int tens = remaining / TEN_VALUE;
        remaining %= TEN_VALUE;
        if (tens > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.TEN_DOLLAR_BILL.get(), tens));

        if (remaining > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.ONE_DOLLAR_BILL.get(), remaining));
    }

    public static int countItem(Player player, Item item) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    public static void removeItem(Player player, Item item, int amount) {
        int remaining = amount;
        // Removes from slots in index order until the amount is met; if the player holds fewer,
        // all of them are removed and nothing reports the shortfall.
        for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                int toTake = Math.min(stack.getCount(), remaining);
                stack.shrink(toTake);
                remaining -= toTake;
                if (stack.isEmpty()) player.getInventory().setItem(i, ItemStack.EMPTY);
            }
        }
    }
}
