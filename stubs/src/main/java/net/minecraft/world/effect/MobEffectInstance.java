package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Stand-in (stubs/) for an applied effect: which, how long (ticks) and how strong.
 */
public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
}
