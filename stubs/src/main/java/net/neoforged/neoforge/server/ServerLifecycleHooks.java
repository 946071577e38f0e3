package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in (stubs/) for NeoForge's hold on the running server.
 */
public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() { return currentServer; }

    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
