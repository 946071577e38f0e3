package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.garveno.config.GarveNoConfig;
import com.garveno.network.BuyPacket;
import com.garveno.screen.ComputerScreen;
import com.garveno.util.MoneyUtil;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The computer shop, from the right-click on a placed Computer to the bought item.
 * The 480 x 270 window puts the 256 x 200 panel at 112, 35: the Home tiles at 186 / 244, 110
 * and the shop rows at x 115..344, y 73 + 26 per row.
 */
class ComputerShopTest extends GameTestSupport {
    private static final int SHOP_TILE_X = 190, STATS_TILE_X = 248, TILE_Y = 115;
    private static final int ROW_X = 120, FIRST_ROW_Y = 75;
    private static final BlockPos COMPUTER = new BlockPos(1, 64, 0);
    private Item goldenApple;

    @BeforeEach
    void placeComputer() {
        goldenApple = item("minecraft:golden_apple");
        place(ModBlocks.COMPUTER.get(), COMPUTER.getX(), COMPUTER.getY(), COMPUTER.getZ());
    }

    /** Right-click the computer, Shop tile, then the "Food" category (its first row: golden apple, $80). */
    private void openFoodShop() {
        rightClick(COMPUTER);
        assertInstanceOf(ComputerScreen.class, screen());
        assertTrue(screen().mouseClicked(SHOP_TILE_X, TILE_Y, 0));
        click("Food");
    }

    @Test
    void playerBuysARowOfTheChosenCategoryWithCash() {
        give(ModItems.TEN_DOLLAR_BILL.get(), 10);
        openFoodShop();
        assertTrue(render().contains("Balance: $100"));
        assertTrue(render().contains(goldenApple.getDescription().getString()));
        assertTrue(render().contains("$80"));
        // Create's items are absent, so its category never shows.
        assertFalse(screen().children().stream().anyMatch(w -> w instanceof AbstractWidget a
            && a.getMessage().getString().equals("Create")));

        assertTrue(screen().mouseClicked(ROW_X, FIRST_ROW_Y, 0));
        assertEquals(1, MoneyUtil.countItem(player, goldenApple));
        assertEquals(20, MoneyUtil.getTotalMoney(player));

        // Reopened, the Stats tile shows the balance that is left.
        rightClick(COMPUTER);
        assertTrue(screen().mouseClicked(STATS_TILE_X, TILE_Y, 0));
        assertTrue(render().contains("Stats"));
        assertTrue(render().contains("Balance: $20"));
    }

    /** A rest that the smaller notes can't pay is paid with one larger note and the change given back. */
    @Test
    void aBuyThatNeedsChangeTakesExactlyItsPrice() {
        give(ModItems.TEN_DOLLAR_BILL.get(), 5);
        give(ModItems.ONE_DOLLAR_BILL.get(), 2);
        rightClick(COMPUTER);
        assertTrue(screen().mouseClicked(SHOP_TILE_X, TILE_Y, 0));
        click("Enchanting");
        assertTrue(screen().mouseClicked(ROW_X, FIRST_ROW_Y, 0)); // nether wart, $15
        assertEquals(1, MoneyUtil.countItem(player, item("minecraft:nether_wart")));
        assertEquals(37, MoneyUtil.getTotalMoney(player));
        assertTrue(GarveNoConfig.getShopEntries().stream().anyMatch(e -> e.category().equals("enchanting")
            && e.itemStack().is(item("minecraft:glistering_melon_slice"))));

        // The change came as ones: without them, four tens are left.
        MoneyUtil.removeItem(player, ModItems.ONE_DOLLAR_BILL.get(), 7);
        give(ModItems.TEN_DOLLAR_BILL.get(), 1);
        assertEquals(4, MoneyUtil.countItem(player, ModItems.TEN_DOLLAR_BILL.get()));
        click("Building");
        assertTrue(screen().mouseClicked(ROW_X, FIRST_ROW_Y + 3 * 26, 0)); // glass, $5
        assertEquals(1, MoneyUtil.countItem(player, item("minecraft:glass")));
        assertEquals(35, MoneyUtil.getTotalMoney(player));
    }

    @Test
    void farFromEveryComputerNothingIsBought() {
        give(ModItems.TEN_DOLLAR_BILL.get(), 10);
        openFoodShop();
        player.setPos(10.5, 64, 0.5);
        assertTrue(screen().mouseClicked(ROW_X, FIRST_ROW_Y, 0));
        assertEquals(0, MoneyUtil.countItem(player, goldenApple));
        assertEquals(100, MoneyUtil.getTotalMoney(player));
    }

    @Test
    void indexOutsideTheCategoryListBuysNothing() {
        give(ModItems.TEN_DOLLAR_BILL.get(), 10);
        openFoodShop();
        int foodCount = (int) GarveNoConfig.getShopEntries().stream().filter(e -> e.category().equals("food")).count();
        int containerId = player.containerMenu.containerId;
        // In range of the whole catalog, but past the end of "food".
        assertTrue(GarveNoConfig.getShopEntries().size() > foodCount);
        PacketDistributor.sendToServer(new BuyPacket(foodCount, containerId, "food"));
        assertEquals(100, MoneyUtil.getTotalMoney(player));
        assertEquals(0, MoneyUtil.countItem(player, goldenApple));
    }

    @Test
    void tooLittleCashSendsNothing() {
        give(ModItems.TEN_DOLLAR_BILL.get(), 7);
        openFoodShop();
        assertTrue(screen().mouseClicked(ROW_X, FIRST_ROW_Y, 0));
        assertEquals(0, MoneyUtil.countItem(player, goldenApple));
        assertEquals(70, MoneyUtil.getTotalMoney(player));
    }
}
