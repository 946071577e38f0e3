/*
 * Registers the items under the garveno namespace. Computer, booth, selling table and ATM are
 * plain block items tied to their blocks in ModBlocks. Four cash items stack to 99. The phone and
 * bank card use their own item classes and stack to 1.
 */
package com.garveno;

import com.garveno.item.BankCardItem;
import com.garveno.item.PhoneItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("garveno");

    /**
     * The helper creates a BlockItem using the same name as the block it places.
     */
    public static final DeferredItem<BlockItem> COMPUTER =
        ITEMS.registerSimpleBlockItem("computer", ModBlocks.COMPUTER);

    public static final DeferredItem<BlockItem> BOOTH =
        ITEMS.registerSimpleBlockItem("booth", ModBlocks.BOOTH);

    /**
     * 99 replaces the default stack limit of 64 for every cash denomination.
     */
    public static final DeferredItem<Item> ONE_DOLLAR_BILL =
        ITEMS.registerSimpleItem("one_dollar_bill", new Item.Properties().stacksTo(99));

    public static final DeferredItem<Item> TEN_DOLLAR_BILL =
        ITEMS.registerSimpleItem("ten_dollar_bill", new Item.Properties().stacksTo(99));

    public static final DeferredItem<Item> HUNDRED_DOLLAR_BILL =
        ITEMS.registerSimpleItem("hundred_dollar_bill", new Item.Properties().stacksTo(99));

    public static final DeferredItem<Item> HUNDRED_DOLLAR_BAND =
        ITEMS.registerSimpleItem("hundred_dollar_band", new Item.Properties().stacksTo(99));

    /**
     * A stack size of 1 keeps each phone in its own slot.
     */
    public static final DeferredItem<PhoneItem> PHONE =
        ITEMS.register("phone", () -> new PhoneItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<BlockItem> SELLING_TABLE =
        ITEMS.registerSimpleBlockItem("selling_table", ModBlocks.SELLING_TABLE);

    /**
     * Each bank card also stands alone in a slot. The holder is typed as plain Item even though
     * the value is a BankCardItem.
     */
    public static final DeferredItem<Item> BANK_CARD =
        ITEMS.register("bank_card", () -> new BankCardItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<BlockItem> ATM =
        ITEMS.registerSimpleBlockItem("atm", ModBlocks.ATM);
}
