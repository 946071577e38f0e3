package com.garveno.menu;

import com.garveno.ModMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Opened by using the Phone; deals and settings live in PhoneScreen.
 */
public class PhoneMenu extends SlotlessMenu {

    public PhoneMenu(int id, Inventory inv) {
        super(ModMenus.PHONE_MENU.get(), id);
    }
}
