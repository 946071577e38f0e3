package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Opened by right-clicking a villager with a priced item; the sale is sent by SellingScreen. It has no slots.
 */
public class SellingMenu extends AbstractContainerMenu {

    public SellingMenu(int id, Inventory inv) {
        super(ModMenus.SELLING_MENU.get(), id);
    }

    /**
     * Returning EMPTY makes shift-clicking move nothing.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
