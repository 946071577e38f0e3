package net.minecraft.world.flag;

/**
 * Stand-in (stubs/) for the game's feature flags.
 */
public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

    private FeatureFlags() {}
}
