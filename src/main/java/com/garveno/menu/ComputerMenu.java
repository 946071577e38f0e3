package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Opened from a Computer block; the shop and stats live in ComputerScreen.
 */
public class ComputerMenu extends SlotlessMenu {

    public ComputerMenu(int id, Inventory inv) {
        super(ModMenus.COMPUTER_MENU.get(), id);
    }
}
