package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stand-in (stubs/) for a level's saved-data store. Instead of files it keeps the saved tags by
 * name; a store built on such tags loads them through each factory.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> savedTags;

    public DimensionDataStorage(Map<String, CompoundTag> savedTags) {
        this.savedTags = new HashMap<>(savedTags);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> savedTags.containsKey(n)
            ? factory.deserializer().apply(savedTags.get(n), HolderLookup.Provider.EMPTY)
            : factory.constructor().get());
    }

    /** Writes every dirty entry's tag and answers all saved tags by name. */
    public Map<String, CompoundTag> save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                savedTags.put(name, data.save(new CompoundTag(), HolderLookup.Provider.EMPTY));
                data.setDirty(false);
            }
        });
        return new HashMap<>(savedTags);
    }
}
