package net.minecraft.world.level.levelgen;

/**
 * Stand-in (stubs/) for the heightmap kinds. The flat world answers them all alike.
 */
public final class Heightmap {
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR }

    private Heightmap() {}
}
