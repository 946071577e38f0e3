/*
 * Tells the client to open the booth sell screen for a given item id and amount, using the same
 * wire layout as BoothSellPacket: a UTF string, then an int. The handler runs on the client
 * thread, looks the id up in the item registry and opens the screen. Ids missing from the registry
 * are ignored without feedback.
 */
package com.garveno.network;

import com.garveno.screen.BoothVillagerSellScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenBoothSellScreenPacket(String drugId, int amount) implements CustomPacketPayload {

    public static final Type<OpenBoothSellScreenPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "open_booth_sell"));
    /**
     * Field order on the wire must match between writer and reader: the id string first, then the
     * int amount.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBoothSellScreenPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> { buf.writeUtf(pkt.drugId); buf.writeInt(pkt.amount); },
                    buf -> new OpenBoothSellScreenPacket(buf.readUtf(), buf.readInt())
            );
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Uses Minecraft.getInstance, so this handler only works on the client side.
     */
    public static void handle(OpenBoothSellScreenPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            var client = Minecraft.getInstance();
            var reg = BuiltInRegistries.ITEM;
            var id = ResourceLocation.parse(packet.drugId);
            // An unknown id leaves the current screen open and does nothing else.
            if (reg.containsKey(id)) {
                var item = reg.get(id);
                client.setScreen(new BoothVillagerSellScreen(item, packet.amount));
            }
        });
    }
}
