package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in (stubs/) for NeoForge's config spec. No file is read: loading sets each value to its
 * default. Before that, get() throws IllegalStateException, as the real one does.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** What the loader does with the config: every value at its default. */
    public void loadDefaults() {
        values.forEach(ConfigValue::loadDefault);
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;
        private boolean loaded;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public String getPath() { return path; }
        public T getDefault() { return defaultValue; }

        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        void loadDefault() {
            value = defaultValue;
            loaded = true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue) { super(path, defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue) { super(path, defaultValue); }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment goes with the next value; the stand-in writes no file to put it in. */
        public Builder comment(String... comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        /**
         * The element validator is dropped; NeoForge uses it to check each list element when the
         * config loads.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        /**
         * Min and max are not kept, so no value is checked or corrected against the range, as
         * NeoForge does for loaded values; the double overload below does the same.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
