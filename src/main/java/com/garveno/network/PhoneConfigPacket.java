/*
 * Lets an operator change the phone deal settings from the client: a minimum amount, an offset for
 * the maximum amount, and a drug filter string. The server clamps the two numbers, stores all
 * three values in the config, resets the config cache and sends the stored values back to the
 * player.
 */
package com.garveno.network;

import com.garveno.config.GarveNoConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PhoneConfigPacket(int minAmount, int maxAmountOffset, String drugFilter) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PhoneConfigPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "phone_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PhoneConfigPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.minAmount);
                buf.writeInt(pkt.maxAmountOffset);
                buf.writeUtf(pkt.drugFilter);
            },
            (buf) -> new PhoneConfigPacket(buf.readInt(), buf.readInt(), buf.readUtf())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PhoneConfigPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            // Operator only
            if (!sp.hasPermissions(2)) {
                sp.sendSystemMessage(Component.literal("You need operator permissions to change phone settings.").withStyle(ChatFormatting.RED));
                return;
            }

            // The minimum is clamped to 1 through 64 and the offset to 0 through 64, so a sent
            // minimum of 0 becomes 1 and an offset of 100 becomes 64.
            GarveNoConfig.setPhoneMinAmount(Math.max(1, Math.min(packet.minAmount, 64)));
            GarveNoConfig.setPhoneMaxAmountOffset(Math.max(0, Math.min(packet.maxAmountOffset, 64)));
            // The filter string is passed through unchanged.
            GarveNoConfig.setPhoneDrugFilter(packet.drugFilter);
            // The reset comes after all three setters and before the confirmation below reads the
            // values back.
            GarveNoConfig.resetCache();

            // The values are read back through the config getters, not from the packet, so the
            // message shows what was stored after clamping.
            sp.sendSystemMessage(Component.literal("Phone settings updated! Min: " + GarveNoConfig.getPhoneDealMinAmount() + " Offset: " + GarveNoConfig.getPhoneDealMaxAmountOffset()).withStyle(ChatFormatting.GREEN));
        });
    }
}
