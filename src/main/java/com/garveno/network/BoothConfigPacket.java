/*
 * Applies min and max amounts and a filter string from a booth settings screen. The server handler
 * accepts it only within 8 blocks of the booth. It writes the bounds to the BoothBlockEntity,
 * stores the filter through GarveNoConfig, resets its cache, and reports the resulting bounds to
 * the player.
 */
package com.garveno.network;

import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.config.GarveNoConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BoothConfigPacket(BlockPos pos, int minAmount, int maxAmount, String drugFilter) implements CustomPacketPayload {

    public static final Type<BoothConfigPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "booth_config"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BoothConfigPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.pos);
                buf.writeInt(pkt.minAmount);
                buf.writeInt(pkt.maxAmount);
                buf.writeUtf(pkt.drugFilter);
            },
            buf -> new BoothConfigPacket(buf.readBlockPos(), buf.readInt(), buf.readInt(), buf.readUtf())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(BoothConfigPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // A squared distance over 64 means the player is more than 8 blocks from the block's
            // center.
            if (player.distanceToSqr(packet.pos.getX() + 0.5, packet.pos.getY() + 0.5, packet.pos.getZ() + 0.5) > 64) return;

            Level level = player.level();
            BlockEntity be = level.getBlockEntity(packet.pos);
            if (be instanceof BoothBlockEntity booth) {
                // Each setter clamps to the other bound, so min is set again once max is in place;
                // otherwise raising both would clamp the new min to the old max.
                booth.setMinAmount(packet.minAmount);
                booth.setMaxAmount(packet.maxAmount);
                booth.setMinAmount(packet.minAmount);
                // The filter is stored through GarveNoConfig rather than on this booth entity, and
                // resetCache is called right after it.
                GarveNoConfig.setBoothDrugFilter(packet.drugFilter);
                GarveNoConfig.resetCache();
                // The message reads the bounds back from the booth, so it shows them after any
                // clamping by the setters.
                player.sendSystemMessage(Component.literal("Booth settings updated! Min: " + booth.getMinAmount() + " Max: " + booth.getMaxAmount()).withStyle(ChatFormatting.GREEN));
            }
        });
    }
}
