package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Opened by right-clicking a villager with a priced item; the sale is sent by SellingScreen.
 */
public class SellingMenu extends SlotlessMenu {

    public SellingMenu(int id, Inventory inv) {
        super(ModMenus.SELLING_MENU.get(), id);
    }
}
