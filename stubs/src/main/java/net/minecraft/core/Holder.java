package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/**
 * Stand-in (stubs/) for Minecraft's registry holder: a value and, for registry entries, its key.
 */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
