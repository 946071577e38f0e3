/*
 * Drives a sale end to end. The player right-clicks a villager with a stack in the main hand, a
 * SellingScreen opens and its buttons are clicked by label. The test then reads back the
 * inventory, the money, the villager's effects and the printed output. A new item and villager are
 * set up before each test, and the GameTestSupport helpers give, click, tick and read output.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.garveno.screen.SellingScreen;
import com.garveno.util.MoneyUtil;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;

/**
 * Selling the held item to a villager, from the right-click through the selling screen
 * to the cash, the villager's effects and the ka-ching. Addictives' weed sells for 10.
 */
class SellHeldItemTest extends GameTestSupport {
    private Item weed;
    private Villager villager;

    @BeforeEach
    void villagerNextToPlayer() {
        weed = item("addictives:weed");
        villager = spawnVillager(2.5, 64, 0.5);
    }

    /**
     * Both checks run before any click, so a test stops here, not later, if the right-click goes
     * unhandled or opens some other screen.
     */
    private void openSellingScreen() {
        assertEquals(InteractionResult.SUCCESS, player.interactOn(villager, InteractionHand.MAIN_HAND));
        assertInstanceOf(SellingScreen.class, screen());
    }

    @Test
    void sixteenOfTheHeldStackAreSoldForCash() {
        give(weed, 20);
        openSellingScreen();
        // Quantity starts at 1 of the 20 held, so the total is 1 × 10 = $10.
        assertTrue(render().contains("$10 each"));
        assertTrue(render().contains("Total: $10"));
        assertTrue(render().contains("Selling: 1/20"));

        // Picking 16 makes the total 16 × 10 = $160.
        click("16");
        assertTrue(render().contains("Total: $160"));
        click("Sell");

        // A completed sale closes the screen and leaves 20 − 16 = 4 in the inventory.
        assertNull(screen());
        assertEquals(4, MoneyUtil.countItem(player, weed));
        assertEquals(160, MoneyUtil.getTotalMoney(player));
        assertTrue(villager.hasEffect(MobEffects.CONFUSION));
        assertTrue(printedText().contains("[sound] garveno:ka_ching"));
    }

    @Test
    void unpricedItemOpensNoMenu() {
        give(item("minecraft:diamond"), 5);
        // The stack is in the main hand, so the PASS below comes from the item having no price,
        // not from an empty hand.
        assertEquals(5, player.getMainHandItem().getCount());
        assertEquals(InteractionResult.PASS, player.interactOn(villager, InteractionHand.MAIN_HAND));
        assertNull(screen());
    }

    @Test
    void secondSaleWithinTwentyTicksIsRefused() {
        give(weed, 20);
        openSellingScreen();
        click("Sell");
        assertEquals(19, MoneyUtil.countItem(player, weed));

        // Ten ticks after the first sale the second is refused, with count and money unchanged.
        // After ten more, twenty in all, it goes through.
        tick(10);
        openSellingScreen();
        click("Sell");
        assertEquals(19, MoneyUtil.countItem(player, weed));
        assertEquals(10, MoneyUtil.getTotalMoney(player));
        assertTrue(chat().contains("You need to wait before selling again!"));

        tick(10);
        openSellingScreen();
        click("Sell");
        assertEquals(18, MoneyUtil.countItem(player, weed));
    }

    @Test
    void noVillagerNearSellsNothing() {
        give(weed, 20);
        openSellingScreen();
        // The player ends up 18 blocks along x from the villager after the menu is open, so
        // nothing is sold even though the screen opened.
        player.setPos(20.5, 64, 0.5);
        click("All");
        click("Sell");
        assertEquals(20, MoneyUtil.countItem(player, weed));
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertFalse(printedText().contains("ka_ching"));
    }
}
