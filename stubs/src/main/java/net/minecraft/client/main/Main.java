package net.minecraft.client.main;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

/**
 * Stand-in (stubs/) for the game's start: loads the mod, starts the integrated server, places one
 * operator player on the ground at 0,64,0, runs server and client ticks for --ticks N (default
 * 100), printing what the player is told, and exits.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) {
        int ticks = 100;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
        }
        var mod = ModLoader.load();
        System.out.println("[game] loaded mod " + mod.getModId());
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().op(player.getGameProfile());
        server.getPlayerList().placeNewPlayer(player);
        System.out.println("[game] Dev joined the game");
        for (int t = 0; t < ticks; t++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
        System.out.println("[game] stopped after " + ticks + " ticks");
    }
}
