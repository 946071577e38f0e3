package net.minecraft.server;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Stand-in (stubs/) for the integrated server: one overworld and its players. A new server is a
 * new world (the client's player and screen start empty); one built on saved data is a world
 * loaded again.
 */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        this(Map.of());
    }

    public MinecraftServer(Map<String, CompoundTag> savedData) {
        overworld = new ServerLevel(this, new DimensionDataStorage(savedData));
        ServerLifecycleHooks.setCurrentServer(this);
        Minecraft.getInstance().reset();
    }

    public ServerLevel overworld() { return overworld; }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return Level.OVERWORLD.equals(key) ? overworld : null;
    }

    public PlayerList getPlayerList() { return playerList; }

    /** One server tick: the level ticks, then ServerTickEvent.Post. */
    public void tick() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
