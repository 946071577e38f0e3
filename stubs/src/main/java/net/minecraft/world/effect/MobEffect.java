package net.minecraft.world.effect;

/**
 * Stand-in (stubs/) for a status effect: a name.
 */
public record MobEffect(String name) {
}
