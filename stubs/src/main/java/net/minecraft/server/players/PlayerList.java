package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Stand-in (stubs/) for the server's player list and its operators (permission level 4).
 * The first player to join is the client's player.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * No PlayerLoggedInEvent is posted on joining here, unlike NeoForge's server, so its handlers
     * never run in this setup.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        server.overworld().addNewPlayer(player);
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            client.player = player;
            client.level = player.level();
        }
    }

    /** The player leaves: PlayerLoggedOutEvent, then out of the world. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        server.overworld().removePlayer(player);
        if (Minecraft.getInstance().player == player) Minecraft.getInstance().player = null;
    }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public void op(GameProfile profile) { ops.add(profile.getId()); }

    public void deop(GameProfile profile) { ops.remove(profile.getId()); }

    public int getPermissionLevel(GameProfile profile) { return ops.contains(profile.getId()) ? 4 : 0; }
}
