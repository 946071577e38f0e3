/*
 * create only runs the builder and returns a codec that cannot encode or decode, unlike
 * DataFixerUpper's working record codec.
 */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/**
 * Stand-in (stubs/) for DataFixerUpper's record codec builder, at compile level only.
 */
public record RecordCodecBuilder<O, F>(String name, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) {
        builder.apply(new Instance<>());
        return new Codec<>() {};
    }

    public static final class Instance<O> {
        public <F1, F2, F3> Group3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                        RecordCodecBuilder<O, F3> f3) {
            return new Group3<>();
        }
    }

    public static final class Group3<O, F1, F2, F3> {
        public Built<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new Built<>();
        }
    }

    public static final class Built<O> {}
}
