/*
 * Drives the ATM end to end. A bound card is shift-clicked into the ATM's card slot, PINs are
 * typed on the screen's buttons, and results are read back from the player's cash, the bank save
 * data, chat lines and the rendered screen text. Every test starts with insertCard, which sets the
 * atm and pin fields that the other helpers use. The cases cover a normal session, wrong PINs and
 * the lock, an overdraw, the card coming back on close or on walking away, and the balance
 * surviving a save and reload.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.garveno.data.BankSaveData;
import com.garveno.item.BankCardItem;
import com.garveno.menu.ATMMenu;
import com.garveno.network.ATMOperationPacket;
import com.garveno.screen.ATMScreen;
import com.garveno.util.MoneyUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The ATM - a bound card in the card slot, the PIN pad, login, withdraw, deposit, logout.
 */
class AtmTest extends GameTestSupport {

    /**
     * Set by insertCard. The lockout test's raw packet and the second rightClick both need this
     * position.
     */
    private BlockPos atm;
    /**
     * The six-digit PIN stored on the card when it was bound, read back so login can type it.
     */
    private String pin;

    /** Binds a card, opens the ATM, shift-clicks the card into its slot and ticks the client. */
    private void insertCard(int bankBalance) {
        ItemStack card = new ItemStack(ModItems.BANK_CARD.get());
        // Binding gives the card its data and PIN. Without it, get on the next line would return
        // null and pin() would fail.
        BankCardItem.initializeCard(card, player.getUUID());
        pin = card.get(ModDataComponents.CARD_DATA.get()).pin();
        player.getInventory().placeItemBackInInventory(card);
        // Seeds the player's account straight in the save data, before the ATM is used.
        BankSaveData.get(level).addBalance(player.getUUID(), bankBalance);
        // The ATM stands at 2,64,0; the distance checks in the return test are measured from this
        // spot.
        atm = place(ModBlocks.ATM.get(), 2, 64, 0);
        rightClick(atm);
        shiftClickCardIn();
    }

    /** Shift-click on the card in the server menu's inventory slots, then a client tick. */
    private void shiftClickCardIn() {
        ATMMenu menu = (ATMMenu) player.containerMenu;
        // Starts at 1 to skip the card slot. A quick move from an inventory slot puts the card
        // into slot 0.
        for (int i = 1; i < menu.slots.size(); i++) {
            if (menu.slots.get(i).getItem().is(ModItems.BANK_CARD.get())) menu.quickMoveStack(player, i);
        }
        // One tick lets the client screen catch up with the server menu's slot change.
        tick(1);
    }

    private void login(String typed) {
        // Each digit is a button label on the PIN pad, so a six-digit PIN takes six clicks.
        for (char c : typed.toCharArray()) click(String.valueOf(c));
        click("Login");
        tick(1);
    }

    private String wrongPin() {
        // Changes only the first digit, adding one modulo ten, so the length stays the same while
        // the value differs: 4 becomes 5 and 9 becomes 0.
        return (char) ('0' + (pin.charAt(0) - '0' + 1) % 10) + pin.substring(1);
    }

    private int bank() {
        return BankSaveData.get(level).getBalance(player.getUUID());
    }

    private boolean cardInInventory() {
        // True only when exactly one card is held, so a duplicated card also fails it.
        return MoneyUtil.countItem(player, ModItems.BANK_CARD.get()) == 1;
    }

    @Test
    void cardPinLoginWithdrawDepositAndLogout() {
        insertCard(100);
        // The client screen's menu shows the card in slot 0 after the shift-click.
        assertTrue(((ATMScreen) screen()).getMenu().getCardInSlot().is(ModItems.BANK_CARD.get()));
        assertTrue(render().contains("Enter PIN"));

        login(pin);
        assertTrue(render().contains("Balance: $100"), render().toString());

        // The $50 quick button. The cash comes back as five ten-dollar bills, and the bank drops
        // from 100 to 50.
        click("$50");
        tick(1);
        assertEquals(50, MoneyUtil.getTotalMoney(player));
        assertEquals(5, MoneyUtil.countItem(player, ModItems.TEN_DOLLAR_BILL.get()));
        assertEquals(50, bank());
        assertTrue(render().contains("Balance: $50"), render().toString());

        // Deposit takes all 50 of the player's cash back, so the bank goes 50 + 50 = 100.
        click("Deposit");
        tick(1);
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertEquals(100, bank());
        assertTrue(render().contains("Balance: $100"), render().toString());

        // Typed digits build an amount: 2 then 5 gives $25.
        screen().keyPressed('2', 0, 0);
        screen().keyPressed('5', 0, 0);
        assertTrue(render().contains("Amount: $25"), render().toString());
        click("Withdraw");
        tick(1);
        assertEquals(25, MoneyUtil.getTotalMoney(player));
        assertTrue(render().contains("Balance: $75"), render().toString());
        // The sent amount is cleared, so the next one typed stands alone.
        screen().keyPressed('5', 0, 0);
        // After withdrawing 25 (bank at 75), typing 5 withdraws 5: cash goes 25 + 5 = 30 and the
        // bank 75 - 5 = 70.
        click("Withdraw");
        tick(1);
        assertEquals(30, MoneyUtil.getTotalMoney(player));
        assertTrue(render().contains("Balance: $70"), render().toString());

        // Exit logs out but keeps the screen open at the PIN prompt.
        click("Exit");
        assertTrue(render().contains("Enter PIN"));
        assertTrue(render().stream().noneMatch(s -> s.startsWith("Balance")));
    }

    @Test
    void wrongPinIsRefusedTheSixthTryIsLockedAndNoWithdrawGetsThrough() {
        insertCard(100);
        // Five wrong tries, each refused with its own chat line.
        for (int i = 0; i < 5; i++) login(wrongPin());
        assertEquals(5, chat().stream().filter(l -> l.equals("[ATM] Wrong PIN!")).count());
        assertTrue(render().contains("Enter PIN"));

        // The right PIN on the sixth try is still refused, because by then the card is locked.
        login(pin);
        assertTrue(chat().get(chat().size() - 1).startsWith("[ATM] Card locked!"), chat().toString());
        assertTrue(render().stream().noneMatch(s -> s.startsWith("Balance")));

        // A withdraw sent without a PIN entered at this menu takes nothing and reveals nothing.
        PacketDistributor.sendToServer(new ATMOperationPacket(atm, "withdraw", 50));
        tick(1);
        // Both the bank's 100 and the player's 0 cash are left as they were.
        assertEquals(100, bank());
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertTrue(render().stream().noneMatch(s -> s.startsWith("Balance")));
    }

    @Test
    void withdrawingMoreThanTheBalanceIsRefused() {
        // 30 in the bank, then a $50 withdraw: since 50 > 30 it is refused and no money moves.
        insertCard(30);
        login(pin);
        click("$50");
        tick(1);
        assertTrue(chat().contains("[ATM] Insufficient funds!"), chat().toString());
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertEquals(30, bank());
        assertTrue(render().contains("Balance: $30"));
    }

    @Test
    void closingOrWalkingAwayGivesTheCardBack() {
        insertCard(0);
        assertFalse(cardInInventory());
        // Key 256 is Escape in GLFW. It closes the screen, and closing hands the card back.
        screen().keyPressed(256, 0, 0);
        assertNull(screen());
        assertTrue(cardInInventory());

        rightClick(atm);
        shiftClickCardIn();
        assertFalse(cardInInventory());
        // From the ATM's centre at 2.5,64.5,0.5 the squared distance is 0.25 + 49 = 49.25, which
        // is within the limit of 64.
        player.setPos(2.5, 64, 7.5);
        tick(1);
        assertNotNull(screen(), "within 8 blocks the ATM stays open");
        // At z 9.5 the squared distance is 0.25 + 81 = 81.25 > 64, so the menu closes and the card
        // returns.
        player.setPos(2.5, 64, 9.5);
        tick(1);
        assertNull(screen());
        assertTrue(cardInInventory());
    }

    @Test
    void bankBalanceSurvivesSavingAndLoadingTheWorld() {
        insertCard(0);
        // Two hundred-dollar bills deposited take the bank from 0 to 200.
        give(ModItems.HUNDRED_DOLLAR_BILL.get(), 2);
        login(pin);
        click("Deposit");
        tick(1);
        assertEquals(200, bank());

        // The level's data storage is saved to tags and a new server is started from them, so the
        // 200 has to come back through BankSaveData's loading.
        Map<String, CompoundTag> tags = level.getDataStorage().save();
        MinecraftServer loaded = new MinecraftServer(tags);
        assertEquals(200, BankSaveData.get(loaded.overworld()).getBalance(player.getUUID()));
    }
}
