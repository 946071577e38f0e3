/*
 * Defines the bank card item: initializeCard gives a stack a CARD_DATA component holding the
 * owner, a random six-digit PIN and a random card UUID. The tooltip shows a short card number once
 * that component exists, or a red prompt if it does not.
 */
package com.garveno.item;

import com.garveno.ModDataComponents;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class BankCardItem extends Item {

    private static final SecureRandom RANDOM = new SecureRandom();

    public BankCardItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);

        var cardData = stack.get(ModDataComponents.CARD_DATA.get());
        if (cardData != null) {
            // The first 8 characters of the UUID's text form are its first hex group, so the
            // tooltip shows only a prefix of the card id.
            tooltip.add(Component.literal("Card #" + cardData.cardId().toString().substring(0, 8) + "...")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.literal("Uninitialized - craft to activate")
                    .withStyle(ChatFormatting.RED));
        }
    }

    public static void initializeCard(ItemStack stack, UUID ownerId) {
        // Don't overwrite existing card data
        if (stack.has(ModDataComponents.CARD_DATA.get())) return;

        // Generate random 6-digit PIN
        String pin = String.format("%06d", RANDOM.nextInt(1_000_000));
        // The bound 1_000_000 gives 0 to 999999, and %06d pads with zeros, so 42 becomes "000042".
        var cardData = new ModDataComponents.CardData(ownerId, pin, UUID.randomUUID());
        stack.set(ModDataComponents.CARD_DATA.get(), cardData);
    }
}
