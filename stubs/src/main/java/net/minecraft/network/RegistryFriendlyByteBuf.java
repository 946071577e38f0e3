package net.minecraft.network;

/**
 * Stand-in (stubs/) for the packet buffer that play-phase payloads are written to.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
