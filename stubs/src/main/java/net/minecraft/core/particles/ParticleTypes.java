/*
 * Each constant is a bare object with no id, registry entry or options, unlike Minecraft's
 * registered particle types.
 */
package net.minecraft.core.particles;

/**
 * Stand-in (stubs/) for the vanilla particle types the mod sends: constants only.
 */
public final class ParticleTypes {
    public static final ParticleOptions CAMPFIRE_COSY_SMOKE = new ParticleOptions() {};
    public static final ParticleOptions SMOKE = new ParticleOptions() {};
    public static final ParticleOptions EFFECT = new ParticleOptions() {};
    public static final ParticleOptions FLAME = new ParticleOptions() {};
    public static final ParticleOptions WITCH = new ParticleOptions() {};
    public static final ParticleOptions SOUL_FIRE_FLAME = new ParticleOptions() {};
    public static final ParticleOptions DRIPPING_WATER = new ParticleOptions() {};
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions() {};
    public static final ParticleOptions HEART = new ParticleOptions() {};
    public static final ParticleOptions COMPOSTER = new ParticleOptions() {};
    public static final ParticleOptions TOTEM_OF_UNDYING = new ParticleOptions() {};
    public static final ParticleOptions ENCHANT = new ParticleOptions() {};
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions() {};

    private ParticleTypes() {}
}
