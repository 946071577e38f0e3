/*
 * Handles a purchase from the computer shop. The server requires a ComputerBlock near the player,
 * rebuilds the shop list filtered by the packet's category and takes the entry at shopIndex. If
 * the player's money covers the price and the deduction succeeds, a copy of the entry's item goes
 * into the inventory.
 */
package com.garveno.network;

import com.garveno.block.ComputerBlock;
import com.garveno.config.GarveNoConfig;
import com.garveno.util.MoneyUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BuyPacket(int shopIndex, int containerId, String category) implements CustomPacketPayload {

    public static final Type<BuyPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "buy"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BuyPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.shopIndex);
                buf.writeInt(pkt.containerId);
                buf.writeUtf(pkt.category);
            },
            buf -> new BuyPacket(buf.readInt(), buf.readInt(), buf.readUtf())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(BuyPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();

            boolean nearComputer = false;
            BlockPos playerPos = player.blockPosition();
            // Searches the 11 x 11 x 11 cube of block positions within 5 of the player's block, up
            // to 1331 lookups; every loop stops as soon as one computer is found.
            for (int dx = -5; dx <= 5 && !nearComputer; dx++) {
                for (int dy = -5; dy <= 5 && !nearComputer; dy++) {
                    for (int dz = -5; dz <= 5 && !nearComputer; dz++) {
                        BlockPos checkPos = playerPos.offset(dx, dy, dz);
                        if (player.level().getBlockState(checkPos).getBlock() instanceof ComputerBlock) {
                            nearComputer = true;
                        }
                    }
                }
            }
            if (!nearComputer) return;

            // An empty category or "all" keeps every entry. The index refers to this filtered
            // list, so the client must filter the same entries in the same order.
            List<GarveNoConfig.ShopEntry> entries = GarveNoConfig.getShopEntries().stream()
                    .filter(e -> packet.category.isEmpty() || packet.category.equals("all") || e.category().equals(packet.category))
                    .toList();

            if (packet.shopIndex < 0 || packet.shopIndex >= entries.size()) return;
            GarveNoConfig.ShopEntry entry = entries.get(packet.shopIndex);
            int price = entry.price();

            if (MoneyUtil.getTotalMoney(player) >= price) {
                if (MoneyUtil.deductMoney(player, price)) {
                    // The entry's stack is copied so the shop's own stack is not handed to the
                    // player.
                    player.getInventory().placeItemBackInInventory(entry.itemStack().copy());
                }
            }
        });
    }
}
