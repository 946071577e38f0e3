/*
 * Delivers a Deal to the client: the codec delegates to Deal.encode and Deal.decode, and handle
 * adds the received deal to ClientDealCache on the main thread through enqueueWork.
 */
package com.garveno.network;

import com.garveno.data.ClientDealCache;
import com.garveno.data.Deal;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DealNotificationPacket(Deal deal) implements CustomPacketPayload {

    public static final Type<DealNotificationPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "deal_notification"));

    /**
     * The wire format is defined entirely by Deal, so its encode and decode must stay in step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DealNotificationPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> pkt.deal.encode(buf),
            buf -> new DealNotificationPacket(Deal.decode(buf))
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DealNotificationPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ClientDealCache.addDeal(packet.deal());
        });
    }
}
