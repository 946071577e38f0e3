package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Opened by using the Phone; deals and settings live in PhoneScreen. It has no slots.
 */
public class PhoneMenu extends AbstractContainerMenu {

    public PhoneMenu(int id, Inventory inv) {
        super(ModMenus.PHONE_MENU.get(), id);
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
