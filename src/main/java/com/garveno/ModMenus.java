/*
 * Registers the four menu types under the garveno namespace. The computer, selling and phone menus
 * are built on the client from only a window id and the player inventory. The ATM menu also reads
 * extra data the server sends when it opens the menu.
 */
package com.garveno;

import com.garveno.menu.ATMMenu;
import com.garveno.menu.ComputerMenu;
import com.garveno.menu.PhoneMenu;
import com.garveno.menu.SellingMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(BuiltInRegistries.MENU, "garveno");

    /**
     * A plain MenuType calls the two-argument constructor (id, inventory) when the client builds
     * the menu, so these menus receive no position or other data from the server.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ComputerMenu>> COMPUTER_MENU =
        MENUS.register("computer", () -> new MenuType<>(ComputerMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final DeferredHolder<MenuType<?>, MenuType<SellingMenu>> SELLING_MENU =
        MENUS.register("selling", () -> new MenuType<>(SellingMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * The client-side screens for these types are bound in ClientSetup.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<PhoneMenu>> PHONE_MENU =
        MENUS.register("phone", () -> new MenuType<>(PhoneMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * The client's menu reads the ATM position that the server writes when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ATMMenu>> ATM_MENU =
        MENUS.register("atm", () -> IMenuTypeExtension.create((id, inv, buf) -> new ATMMenu(id, inv, buf.readBlockPos())));
}
