package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

/**
 * Stand-in (stubs/) for Minecraft's UUID helpers: the UUID codec, at compile level.
 */
public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {};

    private UUIDUtil() {}
}
