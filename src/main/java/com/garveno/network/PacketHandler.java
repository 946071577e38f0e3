/*
 * Registers every payload of the mod with NeoForge networking. register adds a listener to the mod
 * event bus, and when the registration event fires, each payload type is bound to its codec and
 * static handler under one registrar. Nine payloads are registered for the client-to-server
 * direction and four for server-to-client, so each can travel only in its registered direction.
 */
package com.garveno.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketHandler {
    /**
     * Must be called with the mod event bus before the payload registration event is posted;
     * otherwise none of these payloads get a codec or handler.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(PacketHandler::onRegisterPayload);
    }

    private static void onRegisterPayload(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between client and server, so any change to a
        // codec's wire format below should come with a new value here.
        PayloadRegistrar reg = event.registrar("1");

        // Client-to-server payloads start here: their handlers run on the server, and the sending
        // player is available from the context.
        reg.playToServer(SellPacket.TYPE, SellPacket.STREAM_CODEC,
                (packet, context) -> SellPacket.handle(packet, context));

        reg.playToServer(BuyPacket.TYPE, BuyPacket.STREAM_CODEC,
                (packet, context) -> BuyPacket.handle(packet, context));

        reg.playToServer(BoothConfigPacket.TYPE, BoothConfigPacket.STREAM_CODEC,
                (packet, context) -> BoothConfigPacket.handle(packet, context));

        reg.playToServer(PhoneAcceptDealPacket.TYPE, PhoneAcceptDealPacket.STREAM_CODEC,
                (packet, context) -> PhoneAcceptDealPacket.handle(packet, context));

        reg.playToServer(PhoneConfigPacket.TYPE, PhoneConfigPacket.STREAM_CODEC,
                (packet, context) -> PhoneConfigPacket.handle(packet, context));

        reg.playToServer(ToggleFeaturePacket.TYPE, ToggleFeaturePacket.STREAM_CODEC,
                (packet, context) -> ToggleFeaturePacket.handle(packet, context));

        reg.playToServer(ATMLoginPacket.TYPE, ATMLoginPacket.STREAM_CODEC,
                (packet, context) -> ATMLoginPacket.handle(packet, context));

        reg.playToServer(ATMOperationPacket.TYPE, ATMOperationPacket.STREAM_CODEC,
                (packet, context) -> ATMOperationPacket.handle(packet, context));

        reg.playToServer(BoothSellPacket.TYPE, BoothSellPacket.STREAM_CODEC,
                (packet, context) -> BoothSellPacket.handle(packet, context));

        // Server-to-client payloads start here: their handlers run on the client, for example
        // opening a screen for a booth position.
        reg.playToClient(DealNotificationPacket.TYPE, DealNotificationPacket.STREAM_CODEC,
                (packet, context) -> DealNotificationPacket.handle(packet, context));

        reg.playToClient(OpenBoothSettingsPacket.TYPE, OpenBoothSettingsPacket.STREAM_CODEC,
                (packet, context) -> OpenBoothSettingsPacket.handle(packet, context));

        reg.playToClient(ATMBalanceSyncPacket.TYPE, ATMBalanceSyncPacket.STREAM_CODEC,
                (packet, context) -> ATMBalanceSyncPacket.handle(packet, context));

        reg.playToClient(OpenBoothSellScreenPacket.TYPE, OpenBoothSellScreenPacket.STREAM_CODEC,
                (packet, context) -> OpenBoothSellScreenPacket.handle(packet, context));
    }
}
