package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Stand-in (stubs/) for the vanilla effects the mod applies.
 */
public final class MobEffects {
    /**
     * Direct, unregistered holders here; the game's are registry references.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = Holder.direct(new MobEffect("speed"));
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(new MobEffect("slowness"));
    public static final Holder<MobEffect> DIG_SPEED = Holder.direct(new MobEffect("haste"));
    public static final Holder<MobEffect> CONFUSION = Holder.direct(new MobEffect("nausea"));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration"));
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect("blindness"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));

    private MobEffects() {}
}
