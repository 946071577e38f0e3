package net.minecraft.world.flag;

/**
 * Stand-in (stubs/) for a set of feature flags. The stand-in has no experimental features.
 */
public final class FeatureFlagSet {
}
