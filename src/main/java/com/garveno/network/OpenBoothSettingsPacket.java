/*
 * Carries a block position from the server to the client and, when it arrives, opens the booth
 * settings screen for that position. The codec writes and reads only the position, so both sides
 * must agree on this single field.
 */
package com.garveno.network;

import com.garveno.screen.BoothSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenBoothSettingsPacket(BlockPos pos) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenBoothSettingsPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "open_booth_settings"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBoothSettingsPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeBlockPos(pkt.pos),
            (buf) -> new OpenBoothSettingsPacket(buf.readBlockPos())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenBoothSettingsPacket packet, IPayloadContext context) {
        // Opening the screen goes through enqueueWork so it runs on the client's main thread
        // rather than on the network thread that decoded the packet.
        context.enqueueWork(() -> {
            Minecraft client = Minecraft.getInstance();
            client.setScreen(new BoothSettingsScreen(packet.pos));
        });
    }
}
