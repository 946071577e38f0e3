package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Stand-in (stubs/) for DataFixerUpper's codec, at compile level only: the members the mod calls.
 * Nothing here saves item stacks, so no codec encodes.
 */
public interface Codec<T> {
    Codec<String> STRING = new Codec<>() {};

    default MapCodec<T> fieldOf(String name) {
        return new MapCodec<>(name);
    }

    /** A named field of a record codec. */
    record MapCodec<T>(String name) {
        public <O> RecordCodecBuilder<O, T> forGetter(java.util.function.Function<O, T> getter) {
            return new RecordCodecBuilder<>(name, getter);
        }
    }
}
