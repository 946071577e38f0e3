/*
 * Checks that crafting binds a Bank Card. Posting a crafted event for a blank card should give it
 * card data with the crafter as owner, a six-digit PIN told in chat, and a tooltip showing the
 * start of the card id. Crafting an already bound card again, even by another player, must leave
 * its data alone and send no second PIN.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Taking a crafted Bank Card binds it to the crafter.
 */
class BankCardTest extends GameTestSupport {

    /**
     * Posts the crafted event straight on the NeoForge bus, with an empty nine-slot container as
     * the grid.
     */
    private static void craft(Player crafter, ItemStack result) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(crafter, result, new SimpleContainer(9)));
    }

    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream()
            .map(Component::getString).toList();
    }

    @Test
    void craftedCardIsBoundToTheCrafter() {
        ItemStack card = new ItemStack(ModItems.BANK_CARD.get());
        // Before binding, the card has no data and its tooltip asks for it to be crafted.
        assertTrue(tooltip(card).contains("Uninitialized - craft to activate"), tooltip(card).toString());

        craft(player, card);
        ModDataComponents.CardData data = card.get(ModDataComponents.CARD_DATA.get());
        assertNotNull(data);
        assertEquals(player.getUUID(), data.ownerId());
        // The PIN is a string of exactly six digits.
        assertTrue(data.pin().matches("\\d{6}"), data.pin());
        assertEquals(List.of("[ATM] Your new card's PIN: " + data.pin()), chat());
        // The tooltip shows the first 8 characters of the card UUID followed by three dots.
        assertTrue(tooltip(card).contains("Card #" + data.cardId().toString().substring(0, 8) + "..."), tooltip(card).toString());
    }

    @Test
    void boundCardCraftedAgainKeepsItsData() {
        ItemStack card = new ItemStack(ModItems.BANK_CARD.get());
        craft(player, card);
        ModDataComponents.CardData first = card.get(ModDataComponents.CARD_DATA.get());

        // join adds a second player named Other. The card's owner, PIN and id must stay the first
        // crafter's.
        craft(join("Other", false), card);
        assertEquals(first, card.get(ModDataComponents.CARD_DATA.get()));
        // Only the first craft sent a PIN message.
        assertEquals(1, chat().stream().filter(l -> l.startsWith("[ATM] Your new card's PIN: ")).count());
    }
}
