/*
 * Carries a client request to sell an item, by registry id and amount, to a nearby booth villager.
 * The codec writes the id string then the int, and reads them back in that order. The handler runs
 * on the main thread and rejects non-positive amounts, unknown ids and items without a positive
 * price. It then needs a villager within 10 blocks whose booth goal asks for that item. Finally it
 * takes from the player's inventory, pays price times amount, and tells the goal it was served.
 */
package com.garveno.network;

import com.garveno.ai.VillagerBoothGoal;
import com.garveno.config.GarveNoConfig;
import com.garveno.util.DealSounds;
import com.garveno.util.MoneyUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BoothSellPacket(String drugId, int amount) implements CustomPacketPayload {

    /**
     * The "garveno:booth_sell" id is what both sides match to route this payload to its codec and
     * handler.
     */
    public static final Type<BoothSellPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("garveno", "booth_sell")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, BoothSellPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeUtf(pkt.drugId);
                        buf.writeInt(pkt.amount);
                    },
                    buf -> new BoothSellPacket(buf.readUtf(), buf.readInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork defers the body to the main game thread, where entities and inventories may be
     * touched.
     */
    public static void handle(BoothSellPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            var player = context.player();

            // Client-supplied amount; non-positive values would grow the stack
            if (packet.amount <= 0) return;

            var id = ResourceLocation.parse(packet.drugId);
            if (!BuiltInRegistries.ITEM.containsKey(id)) return;

            var requestedDrug = BuiltInRegistries.ITEM.get(id);
            int price = GarveNoConfig.getSellPrice(new ItemStack(requestedDrug));
            if (price <= 0) return;

            // Find a nearby booth villager asking for this drug
            VillagerBoothGoal servedGoal = null;
            // Only villagers in the player's bounding box grown by 10 blocks are searched, and the
            // first matching booth goal wins.
            for (Villager entity : player.level().getEntitiesOfClass(Villager.class, player.getBoundingBox().inflate(10))) {
                for (Goal goal : entity.goalSelector.getAvailableGoals().stream().map(w -> w.getGoal()).toList()) {
                    if (goal instanceof VillagerBoothGoal boothGoal && requestedDrug.equals(boothGoal.getRequestedDrug())) {
                        servedGoal = boothGoal;
                        break;
                    }
                }
                if (servedGoal != null) break;
            }
            if (servedGoal == null) return;

            // Check player inventory
            ItemStack found = ItemStack.EMPTY;
            // Only the first inventory slot holding the item is used, so 32 and 8 spread over two
            // stacks cannot fill a request for 40.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.is(requestedDrug)) {
                    found = stack;
                    break;
                }
            }

            if (found.isEmpty() || found.getCount() < packet.amount) {
                player.sendSystemMessage(Component.literal("You don't have enough " + requestedDrug.getDescription().getString() + "!")
                        .withStyle(ChatFormatting.RED));
                return;
            }

            // Sell!
            found.shrink(packet.amount);
            // Payment is the per-item sell price times the amount, e.g. 15 × 4 = 60.
            MoneyUtil.giveMoney(player, price * packet.amount);
            // The served notice to the goal and the sound run only when the sender is a
            // ServerPlayer.
            if (player instanceof ServerPlayer sp) {
                sp.sendSystemMessage(Component.literal("Sold " + packet.amount + "x " + requestedDrug.getDescription().getString() + " for $" + price * packet.amount + "!")
                        .withStyle(ChatFormatting.GREEN));
                servedGoal.onServed();
                DealSounds.playDealComplete(sp);
            }
        });
    }
}
