package com.garveno.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * A menu with no slots of its own: its screen does the work and sends packets.
 */
abstract class SlotlessMenu extends AbstractContainerMenu {

    SlotlessMenu(MenuType<?> type, int id) {
        super(type, id);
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
