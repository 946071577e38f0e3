/*
 * Checks a PIN typed at an ATM on the server. handle confirms the player has the ATMMenu for that
 * position open with an initialized card in it, and rejects the attempt while the card is locked
 * out. It counts wrong PINs per card id; on a match it marks the card logged in on the menu and
 * sends the owner's balance back in an ATMBalanceSyncPacket.
 */
package com.garveno.network;

import com.garveno.ModDataComponents;
import com.garveno.data.BankSaveData;
import com.garveno.menu.ATMMenu;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

public record ATMLoginPacket(BlockPos atmPos, String enteredPin) implements CustomPacketPayload {

    public static final Type<ATMLoginPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "atm_login"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ATMLoginPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.atmPos);
                buf.writeUtf(pkt.enteredPin);
            },
            buf -> new ATMLoginPacket(buf.readBlockPos(), buf.readUtf())
    );

    /**
     * Wrong-PIN counts keyed by card id; the field is static, so one map is shared by every ATM.
     */
    private static final Map<UUID, FailedAttempts> failedAttempts = new ConcurrentHashMap<>();

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ATMLoginPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            var menu = player.containerMenu;
            if (!(menu instanceof ATMMenu atmMenu)) return;
            // Drops packets naming a different ATM than the one whose menu is open.
            if (!atmMenu.getAtmPos().equals(packet.atmPos)) return;

            ItemStack cardStack = atmMenu.getCardInSlot();
            if (cardStack.isEmpty()) {
                sp.sendSystemMessage(Component.literal("[ATM] No card inserted!").withStyle(ChatFormatting.RED));
                return;
            }

            var cardData = cardStack.get(ModDataComponents.CARD_DATA.get());
            if (cardData == null) return;

            UUID cardUuid = cardData.cardId();
            String storedPin = cardData.pin();

            // Check rate limiting
            var attempts = failedAttempts.getOrDefault(cardUuid, new FailedAttempts(0, 0));
            // getOrDefault does not store the default, so a card with no failures is not added to
            // the map here.
            if (attempts.isLocked()) {
                sp.sendSystemMessage(Component.literal("[ATM] Card locked! Too many wrong attempts. Wait 30 seconds.").withStyle(ChatFormatting.RED));
                return;
            }

            if (!storedPin.equals(packet.enteredPin)) {
                // The count keeps growing and only resets on a correct PIN, so once it reaches 5
                // each further wrong PIN locks the card again for 30 seconds.
                failedAttempts.put(cardUuid, new FailedAttempts(attempts.count() + 1, System.currentTimeMillis()));
                sp.sendSystemMessage(Component.literal("[ATM] Wrong PIN!").withStyle(ChatFormatting.RED));
                return;
            }

            // Success
            failedAttempts.remove(cardUuid);
            // ATMOperationPacket allows deposits and withdrawals only for the card id recorded
            // here.
            atmMenu.setLoggedInCardId(cardUuid);
            if (sp.level() instanceof ServerLevel serverLevel) {
                BankSaveData bankData = BankSaveData.get(serverLevel);
                // The balance is keyed by the card's owner, not the card id, so cards sharing an
                // owner share one balance.
                int balance = bankData.getBalance(cardData.ownerId());
                // Send balance to client
                PacketDistributor.sendToPlayer(sp,
                        new ATMBalanceSyncPacket(balance, packet.atmPos, cardData.ownerId(), cardData.cardId(), cardData.pin()));
                sp.playSound(SoundEvents.VILLAGER_YES, 1f, 1f);
            }
        });
    }

    private record FailedAttempts(int count, long lastAttemptTime) {
        boolean isLocked() {
            // Example: a count of 5 with the last failure 10000 ms ago stays locked; at 30000 ms
            // or more it unlocks. Fewer than 5 failures never lock.
            if (count < 5) return false;
            return System.currentTimeMillis() - lastAttemptTime < 30000; // 30 second lockout
        }
    }
}
