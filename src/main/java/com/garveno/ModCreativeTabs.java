/*
 * Registers a single creative tab whose title comes from a translation key and whose icon is the
 * hundred dollar bill. Its contents are listed in a callback that runs when the tab is shown, so
 * every item and block referenced is already registered by then.
 */
package com.garveno;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "garveno");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        TABS.register("tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("creativetab.garveno"))
            .icon(() -> new ItemStack(ModItems.HUNDRED_DOLLAR_BILL.get()))
            .displayItems((params, output) -> {
                // Entries appear in the tab in the order they are accepted. Block entries such as
                // this one are passed as blocks, and the stack takes the block's item form.
                output.accept(new ItemStack(ModBlocks.COMPUTER.get()));
                output.accept(new ItemStack(ModBlocks.BOOTH.get()));
                output.accept(new ItemStack(ModItems.ONE_DOLLAR_BILL.get()));
                output.accept(new ItemStack(ModItems.TEN_DOLLAR_BILL.get()));
                output.accept(new ItemStack(ModItems.HUNDRED_DOLLAR_BILL.get()));
                output.accept(new ItemStack(ModItems.HUNDRED_DOLLAR_BAND.get()));
                output.accept(new ItemStack(ModItems.PHONE.get()));
                output.accept(new ItemStack(ModItems.BANK_CARD.get()));
                output.accept(new ItemStack(ModItems.SELLING_TABLE.get()));
                // The ATM is listed last, after the selling table, and not beside the other
                // blocks.
                output.accept(new ItemStack(ModBlocks.ATM.get()));
            })
            .build());
}
