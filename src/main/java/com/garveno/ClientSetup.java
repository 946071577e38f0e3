/*
 * Binds each of the four menu types to the client screen that draws it, so that when the server
 * opens one of these menus the client builds the matching screen. The subscriber listens on the
 * mod event bus and is registered only for the client distribution.
 */
package com.garveno;

import com.garveno.screen.ATMScreen;
import com.garveno.screen.ComputerScreen;
import com.garveno.screen.PhoneScreen;
import com.garveno.screen.SellingScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "garveno", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // The menu type is read with get() inside the event, after registries are filled. Each
        // factory receives the synced menu, the player inventory and the title, and passes them to
        // the screen unchanged.
        event.register(ModMenus.COMPUTER_MENU.get(),
            (menu, inv, title) -> new ComputerScreen(menu, inv, title));
        event.register(ModMenus.SELLING_MENU.get(),
            (menu, inv, title) -> new SellingScreen(menu, inv, title));
        event.register(ModMenus.PHONE_MENU.get(),
            (menu, inv, title) -> new PhoneScreen(menu, inv, title));
        event.register(ModMenus.ATM_MENU.get(),
            (menu, inv, title) -> new ATMScreen(menu, inv, title));
    }
}
