/*
 * Using the phone in hand opens the slotless phone menu on the server. Both sides report success,
 * and the held stack comes back unchanged.
 */
package com.garveno.item;

import com.garveno.menu.PhoneMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Using the phone opens the phone menu.
 */
public class PhoneItem extends Item {

    public PhoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide) {
            player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new PhoneMenu(id, inventory),
                Component.translatable("container.garveno.phone")));
        }
        // The stack is returned as it is, so using the phone uses nothing up. The menu never
        // closes from distance, since its stillValid always returns true.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
