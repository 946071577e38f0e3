/*
 * Sells part of the held stack to nearby villagers when the client asks. The server handler
 * enforces a per-player cooldown and requires a villager within six blocks. It uses the main-hand
 * item, or the off-hand item if the main hand is empty, and caps the amount at 16 and at the stack
 * size. It then removes the items, pays price times amount, and plays sale effects for server
 * players.
 */
package com.garveno.network;

import com.garveno.config.GarveNoConfig;
import com.garveno.util.DealSounds;
import com.garveno.util.MoneyUtil;
import com.garveno.util.VillagerDrugEffects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SellPacket(int containerId, int amount) implements CustomPacketPayload {
    public static final Type<SellPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "sell"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SellPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> { buf.writeInt(pkt.containerId); buf.writeInt(pkt.amount); },
            (buf) -> new SellPacket(buf.readInt(), buf.readInt())
    );

    /**
     * Stores the game time of each player's last successful sale, keyed by UUID. It is written
     * only after every check passes, so rejected attempts do not restart the cooldown.
     */
    private static final Map<UUID, Long> sellCooldowns = new ConcurrentHashMap<>();
    /**
     * Twenty ticks is one second at the normal tick rate; a sale at tick 100 blocks any further
     * sale until tick 120.
     */
    private static final long SELL_COOLDOWN_TICKS = 20;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SellPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            long gameTime = player.level().getGameTime();
            Long lastSell = sellCooldowns.get(player.getUUID());
            if (lastSell != null && (gameTime - lastSell) < SELL_COOLDOWN_TICKS) {
                if (player instanceof ServerPlayer sp) {
                    sp.sendSystemMessage(Component.literal("You need to wait before selling again!").withStyle(ChatFormatting.RED));
                }
                return;
            }

            if (player.level().getEntitiesOfClass(Villager.class, player.getBoundingBox().inflate(6)).isEmpty()) {
                return;
            }

            // The main hand takes priority, so an off-hand item is sold only when the main hand is
            // empty.
            ItemStack held = player.getMainHandItem().isEmpty() ? player.getOffhandItem() : player.getMainHandItem();
            int price = GarveNoConfig.getSellPrice(held);
            // A price of zero or below means the item cannot be sold, and the request is dropped
            // without a message.
            if (price <= 0 || held.isEmpty()) return;

            // A request for 40 with 10 held sells 10; with 64 held it sells 16.
            int sellAmount = Math.min(packet.amount, Math.min(held.getCount(), 16));
            if (sellAmount <= 0) return;

            sellCooldowns.put(player.getUUID(), gameTime);

            // The copy is taken before the shrink so the effects below receive the sold item with
            // the sold count.
            ItemStack sold = held.copy();
            sold.setCount(sellAmount);
            held.shrink(sellAmount);
            MoneyUtil.giveMoney(player, price * sellAmount);

            if (player instanceof ServerPlayer sp) {
                VillagerDrugEffects.applyAfterSale(sp, sold);
                DealSounds.playDealComplete(sp);
            }
        });
    }
}
