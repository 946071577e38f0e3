package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

/**
 * Stand-in (stubs/) for Minecraft's item data component type: a typed key of an item stack's
 * components, with its saved and network forms.
 */
public final class DataComponentType<T> {
    private final Codec<T> codec;
    private final StreamCodec<?, T> streamCodec;

    private DataComponentType(Codec<T> codec, StreamCodec<?, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<?, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<?, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
    }
}
