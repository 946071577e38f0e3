/*
 * Carries the result of a successful ATM login or transaction to the client. The codec writes the
 * balance, ATM position, owner, card id and PIN, and reads them back in the same order; handle
 * then passes them to ATMScreen.receiveBalance.
 */
package com.garveno.network;

import com.garveno.screen.ATMScreen;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ATMBalanceSyncPacket(int balance, BlockPos atmPos, UUID ownerId, UUID cardId, String pin) implements CustomPacketPayload {

    public static final Type<ATMBalanceSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("garveno", "atm_balance_sync"));

    /**
     * The reader's argument order must match the writer's field order, since the buffer carries no
     * field names.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ATMBalanceSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.balance);
                buf.writeBlockPos(pkt.atmPos);
                buf.writeUUID(pkt.ownerId);
                buf.writeUUID(pkt.cardId);
                buf.writeUtf(pkt.pin);
            },
            buf -> new ATMBalanceSyncPacket(buf.readInt(), buf.readBlockPos(), buf.readUUID(), buf.readUUID(), buf.readUtf())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ATMBalanceSyncPacket packet, IPayloadContext context) {
        // Deferred with enqueueWork so the screen is touched on the main thread rather than the
        // network thread.
        context.enqueueWork(() -> {
            ATMScreen.receiveBalance(packet.balance, packet.cardId, packet.pin, packet.ownerId);
        });
    }
}
