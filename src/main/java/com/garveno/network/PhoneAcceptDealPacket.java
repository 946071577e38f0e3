/*
 * Lets a player accept one of their own pending deals by its id. The server handler looks up the
 * id among the sender's deals and skips any that are already accepted or expired. It then checks
 * that the inventory holds enough of the deal's item. If so, it marks the deal accepted, spawns
 * the buyer villager, reports the coordinates and plays a sound.
 */
package com.garveno.network;

import com.garveno.data.Deal;
import com.garveno.data.DealManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PhoneAcceptDealPacket(UUID dealId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PhoneAcceptDealPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "phone_accept"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PhoneAcceptDealPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeUUID(pkt.dealId),
            (buf) -> new PhoneAcceptDealPacket(buf.readUUID())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PhoneAcceptDealPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only server players go on; the pattern variable sp is needed later to spawn the
            // villager.
            if (!(player instanceof ServerPlayer sp)) return;

            // Only the sender's own list is searched, so an id that belongs to another player's
            // deal matches nothing and the packet is silently ignored.
            List<Deal> deals = DealManager.getPlayerDeals(player.getUUID());
            for (Deal deal : deals) {
                if (deal.getId().equals(packet.dealId) && !deal.isAccepted() && !deal.isExpired()) {
                    // Adds up the counts of every slot holding the deal's item, so stacks of 10
                    // and 5 give 15 and the minimum may be spread over several stacks.
                    int available = 0;
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        if (player.getInventory().getItem(i).is(deal.getDrug())) {
                            available += player.getInventory().getItem(i).getCount();
                        }
                    }
                    
                    // Only the minimum is checked, and nothing is taken from the inventory here.
                    // With a minimum of 16 and 15 held, the player gets the red message and the
                    // deal stays unaccepted.
                    if (available < deal.getMinAmount()) {
                        player.sendSystemMessage(Component.literal("You need at least " + deal.getMinAmount() + " " + deal.getDrug().getDescription().getString() + " to accept this deal!").withStyle(ChatFormatting.RED));
                        return;
                    }
                    
                    // The deal is marked accepted before the villager is spawned, and the break
                    // ends the search once this id has matched.
                    DealManager.acceptDeal(player.getUUID(), deal);
                    DealManager.spawnDealVillager(player.level(), deal, sp);
                    player.sendSystemMessage(Component.literal("Deal accepted! A buyer has been spawned at " + deal.getCoordinates().getX() + ", " + deal.getCoordinates().getZ() + ". Sell " + deal.getMinAmount() + "-" + deal.getMaxAmount() + " " + deal.getDrug().getDescription().getString() + " to them!").withStyle(ChatFormatting.GREEN));
                    player.playSound(SoundEvents.VILLAGER_YES, 1.0F, 1.0F);
                    break;
                }
            }
        });
    }
}
