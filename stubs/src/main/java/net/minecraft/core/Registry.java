/*
 * Entries can be registered at any time: unlike Minecraft's registries, nothing freezes this one,
 * and it has no tags.
 */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in (stubs/) for a Minecraft registry: ids to entries, in registration order. A registry
 * with a default answers it for an unknown id (the item registry answers air).
 */
public class Registry<T> {
    private final ResourceLocation name;
    private final Supplier<T> defaultValue;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(String name, Supplier<T> defaultValue) {
        this.name = ResourceLocation.withDefaultNamespace(name);
        this.defaultValue = defaultValue;
    }

    public ResourceLocation key() { return name; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + name);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultValue == null ? value : defaultValue.get();
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null || defaultValue == null ? id : byValue.get(defaultValue.get());
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Holder.Reference<T> wrapAsHolder(T value) {
        return new Holder.Reference<>(ResourceKey.create(name, getKey(value)), value);
    }
}
