package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Stand-in (stubs/) for NeoForge's packet sending. A payload is encoded with its registered
 * codec, decoded again and handed to the handler registered for that direction; one not
 * registered for the direction is refused, as the game refuses it. Only the client's own player
 * has a client to receive packets.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        // The server's handler gets the client's own player as its context player, where the game
        // hands it a server-side player.
        deliver(PayloadRegistrar.TO_SERVER, Minecraft.getInstance().player, payload);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_SERVER, Minecraft.getInstance().player, p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Player receiver = Minecraft.getInstance().player == player ? player : null;
        deliver(PayloadRegistrar.TO_CLIENT, receiver, payload);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_CLIENT, receiver, p);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> direction,
                                                                Player receiver, T payload) {
        var reg = (PayloadRegistrar.Registration<T>) direction.get(payload.type().id());
        if (reg == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent "
                + (direction == PayloadRegistrar.TO_SERVER ? "to the server" : "to the client"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        reg.codec().encode(buf, payload);
        T received = reg.codec().decode(buf);
        // A player other than the client's own still has the payload encoded and decoded, but no
        // handler runs.
        if (receiver == null) return;
        reg.handler().handle(received, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the calling thread, whereas NeoForge queues it for the
                // main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
