/*
 * Lets an operator switch the booth or phone feature on or off from the client. The server handler
 * ignores anyone who is not a server player with permission level 2 or higher. It then writes the
 * flag into the config for the matching feature name.
 */
package com.garveno.network;

import com.garveno.config.GarveNoConfig;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ToggleFeaturePacket(String feature, boolean enabled) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ToggleFeaturePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "toggle_feature"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleFeaturePacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeUtf(pkt.feature);
                buf.writeBoolean(pkt.enabled);
            },
            (buf) -> new ToggleFeaturePacket(buf.readUtf(), buf.readBoolean())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleFeaturePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            // Check if player is operator
            if (!sp.hasPermissions(2)) return;

            // Only the exact strings booth and phone have a case; any other name matches nothing,
            // and the packet has no effect and sends no reply.
            switch (packet.feature) {
                case "booth" -> GarveNoConfig.setBoothEnabled(packet.enabled);
                case "phone" -> GarveNoConfig.setPhoneEnabled(packet.enabled);
            }
        });
    }
}
