/*
 * Keeps each player's bank balance, keyed by player UUID, as world save data that the server
 * stores through Minecraft's saved-data storage. Callers get the shared instance with get, then
 * read and change balances. Each change marks the data dirty so the storage writes it on its next
 * save. save turns the map into a list of UUID/Balance compounds under the "Balances" key, and
 * load builds a fresh instance from that same list.
 */
package com.garveno.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BankSaveData extends SavedData {
    
    /**
     * Name under which the level's data storage files this data; get looks the instance up by it,
     * so a different name would start from an empty bank.
     */
    private static final String DATA_NAME = "garveno_bank";
    private final Map<UUID, Integer> balances = new ConcurrentHashMap<>();
    
    public BankSaveData() {
        super();
    }
    
    public int getBalance(UUID playerId) {
        // A player with no entry reads as 0, so no account has to be created before use.
        return balances.getOrDefault(playerId, 0);
    }
    
    public void setBalance(UUID playerId, int amount) {
        // Negative amounts are stored as 0; addBalance has no such floor and applies its amount as
        // given.
        if (amount < 0) amount = 0;
        balances.put(playerId, amount);
        setDirty();
    }
    
    public void addBalance(UUID playerId, int amount) {
        int current = getBalance(playerId);
        balances.put(playerId, current + amount);
        setDirty();
    }
    
    public boolean deductBalance(UUID playerId, int amount) {
        int current = getBalance(playerId);
        // Example: with 100 stored, deducting 150 returns false and leaves 100 unchanged, while
        // deducting 100 stores 0 and returns true.
        if (current < amount) {
            return false;
        }
        balances.put(playerId, current - amount);
        setDirty();
        return true;
    }
    
    /**
     * Gets the BankSaveData instance for the server level.
     * Automatically creates it if it doesn't exist.
     */
    public static BankSaveData get(ServerLevel level) {
        // Returns the instance already loaded or read from disk, otherwise builds an empty one
        // with the no-argument constructor.
        return level.getDataStorage().computeIfAbsent(
            new SavedData.Factory<>(
                BankSaveData::new,
                BankSaveData::load
            ),
            DATA_NAME
        );
    }
    
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (var entry : balances.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString("UUID", entry.getKey().toString());
            entryTag.putInt("Balance", entry.getValue());
            list.add(entryTag);
        }
        tag.put("Balances", list);
        return tag;
    }
    
    public static BankSaveData load(CompoundTag tag, HolderLookup.Provider registries) {
        BankSaveData data = new BankSaveData();
        ListTag list = tag.getList("Balances", Tag.TAG_COMPOUND);
        
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // An entry whose UUID string does not parse is dropped on its own instead of failing
            // the whole load.
            try {
                UUID uuid = UUID.fromString(entry.getString("UUID"));
                int balance = entry.getInt("Balance");
                data.balances.put(uuid, balance);
            } catch (IllegalArgumentException e) {
                // Invalid UUID, skip this entry
            }
        }
        
        return data;
    }
}
