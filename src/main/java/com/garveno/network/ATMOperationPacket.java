/*
 * Carries a deposit or withdrawal request from an ATM screen. On the server, handle repeats the
 * login packet's menu, position and card checks, then requires that this card is the one logged in
 * on the menu and that the amount is positive. A deposit removes cash items from the inventory and
 * credits what it removed to the card owner's balance. A withdrawal deducts first and hands out
 * money only if that succeeds. Either success sends the new balance back with
 * ATMBalanceSyncPacket.
 */
package com.garveno.network;

import com.garveno.ModDataComponents;
import com.garveno.data.BankSaveData;
import com.garveno.menu.ATMMenu;
import com.garveno.util.MoneyUtil;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ATMOperationPacket(BlockPos atmPos, String operation, int amount) implements CustomPacketPayload {

    public static final Type<ATMOperationPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "atm_operation"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ATMOperationPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.atmPos);
                buf.writeUtf(pkt.operation);
                buf.writeInt(pkt.amount);
            },
            buf -> new ATMOperationPacket(buf.readBlockPos(), buf.readUtf(), buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ATMOperationPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            var menu = player.containerMenu;
            if (!(menu instanceof ATMMenu atmMenu)) return;
            if (!atmMenu.getAtmPos().equals(packet.atmPos)) return;

            ItemStack cardStack = atmMenu.getCardInSlot();
            if (cardStack.isEmpty()) {
                sp.sendSystemMessage(Component.literal("[ATM] No card inserted!").withStyle(ChatFormatting.RED));
                return;
            }

            var cardData = cardStack.get(ModDataComponents.CARD_DATA.get());
            // Only the card whose PIN was entered at this menu can deposit or withdraw.
            if (cardData == null || !atmMenu.isLoggedIn(cardData.cardId())) return;
            // Zero or negative amounts are dropped before either operation runs.
            if (packet.amount <= 0) return;

            if (sp.level() instanceof ServerLevel serverLevel) {
                BankSaveData bankData = BankSaveData.get(serverLevel);
                UUID balanceOwner = cardData.ownerId();

                // Any operation string other than "deposit" or "withdraw" falls through and does
                // nothing.
                if ("deposit".equals(packet.operation)) {
                    // Take cash items from the inventory up to the requested amount
                    int taken = 0;
                    int remaining = packet.amount;
                    for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
                        ItemStack stack = player.getInventory().getItem(i);
                        // The value of one item of the stack; getValue counts the whole stack.
                        int value = MoneyUtil.getValue(stack.copyWithCount(1));
                        // Items with no value are skipped, and so are items worth more than what
                        // is still to be deposited, since one of them would overshoot the amount.
                        if (value <= 0 || value > remaining) continue;

                        // Example: 25 is requested and the first stack holds three items worth 10
                        // each, so 25 / 10 = 2 are taken, leaving 5; a later stack worth 5 each
                        // gives 1 more, for 25 in all. Slots are visited in order, so the
                        // requested amount may not be reached and taken can end below it.
                        int maxCanTake = remaining / value;
                        int toTake = Math.min(stack.getCount(), maxCanTake);
                        if (toTake > 0) {
                            int takenValue = toTake * value;
                            taken += takenValue;
                            remaining -= takenValue;
                            stack.shrink(toTake);
                            if (stack.isEmpty()) {
                                player.getInventory().setItem(i, ItemStack.EMPTY);
                            }
                        }
                    }
                    // Only the value actually removed is credited, which can be less than the
                    // requested amount.
                    if (taken > 0) {
                        bankData.addBalance(balanceOwner, taken);
                        sp.sendSystemMessage(Component.literal("[ATM] Deposited $" + taken).withStyle(ChatFormatting.GREEN));
                        sp.playSound(SoundEvents.VILLAGER_YES, 1f, 1f);
                        // The balance is read again after the change, so the screen gets the
                        // stored value.
                        PacketDistributor.sendToPlayer(sp,
                                new ATMBalanceSyncPacket(bankData.getBalance(balanceOwner), packet.atmPos, cardData.ownerId(), cardData.cardId(), cardData.pin()));
                    } else {
                        sp.sendSystemMessage(Component.literal("[ATM] No cash items found in your inventory!").withStyle(ChatFormatting.RED));
                    }
                } else if ("withdraw".equals(packet.operation)) {
                    // deductBalance reports whether the deduction happened; money is given only
                    // when it returns true.
                    if (bankData.deductBalance(balanceOwner, packet.amount)) {
                        MoneyUtil.giveMoney(player, packet.amount);
                        sp.sendSystemMessage(Component.literal("[ATM] Withdrew $" + packet.amount).withStyle(ChatFormatting.GREEN));
                        sp.playSound(SoundEvents.VILLAGER_YES, 1f, 1f);
                        PacketDistributor.sendToPlayer(sp,
                                new ATMBalanceSyncPacket(bankData.getBalance(balanceOwner), packet.atmPos, cardData.ownerId(), cardData.cardId(), cardData.pin()));
                    } else {
                        sp.sendSystemMessage(Component.literal("[ATM] Insufficient funds!").withStyle(ChatFormatting.RED));
                    }
                }
            }
        });
    }
}
