package com.garveno.menu;

import com.garveno.ModItems;
import com.garveno.ModMenus;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot 0 holds a Bank Card; slots 1-36 are the player's inventory, so a card can be shift-clicked
 * in. The card goes back to the player when the menu closes.
 */
public class ATMMenu extends AbstractContainerMenu {
    private static final int CARD_SLOT = 0;
    private static final int INV_START = 1;
    private static final int INV_END = 37;

    private final BlockPos atmPos;
    private final Container cardContainer = new SimpleContainer(1);
    // The card whose PIN was entered at this menu; deposits and withdrawals need it.
    private UUID loggedInCardId = null;

    public ATMMenu(int id, Inventory inv, BlockPos atmPos) {
        super(ModMenus.ATM_MENU.get(), id);
        this.atmPos = atmPos;

        // The card slot sits in the box ATMScreen draws at (79, 7).
        addSlot(new Slot(cardContainer, 0, 80, 8) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.BANK_CARD.get());
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, 8 + col * 18, 156));
        }
    }

    public BlockPos getAtmPos() {
        return atmPos;
    }

    public ItemStack getCardInSlot() {
        return slots.get(CARD_SLOT).getItem();
    }

    public void setLoggedInCardId(UUID cardId) {
        this.loggedInCardId = cardId;
    }

    public boolean isLoggedIn(UUID cardId) {
        return cardId.equals(loggedInCardId);
    }

    /**
     * The card moves from its slot to the inventory, and a card in the inventory to the empty
     * card slot. Returns the moved stack as it was, or EMPTY when nothing moved.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index == CARD_SLOT
            ? moveItemStackTo(stack, INV_START, INV_END, true)
            : moveItemStackTo(stack, CARD_SLOT, CARD_SLOT + 1, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Squared distance to the block's centre, so 64 allows eight blocks.
        return player.distanceToSqr(
            atmPos.getX() + 0.5,
            atmPos.getY() + 0.5,
            atmPos.getZ() + 0.5
        ) <= 64.0;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, cardContainer);
    }
}
