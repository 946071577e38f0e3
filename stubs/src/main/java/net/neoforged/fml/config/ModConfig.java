package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in (stubs/) for a mod's registered config: its type and spec.
 */
public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public Type getType() { return type; }
    public ModConfigSpec getSpec() { return spec; }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
