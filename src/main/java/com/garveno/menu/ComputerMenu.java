package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Opened from a Computer block; the shop and stats live in ComputerScreen. It has no slots.
 */
public class ComputerMenu extends AbstractContainerMenu {

    public ComputerMenu(int id, Inventory inv) {
        super(ModMenus.COMPUTER_MENU.get(), id);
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
