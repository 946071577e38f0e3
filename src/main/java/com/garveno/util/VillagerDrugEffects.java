/*
 * Runs on the server after a sale. It finds a living villager near the seller and, based on the
 * sold item's registry path, shows particles and applies mob effects to it, then plays a burp
 * sound at its position. applyAfterSale picks the handler; each handler spawns a fixed number of
 * particles around the villager's head and adds effects whose durations are in ticks. A path
 * matching none of the listed names falls to a small sparkle with no effect. Nothing happens on a
 * client-side level or when no villager is in range.
 */
package com.garveno.util;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * After a sale, a nearby villager shows particles, plays sounds and gets
 * effects based on the item that was sold.
 */
public class VillagerDrugEffects {
    public static void applyAfterSale(ServerPlayer player, ItemStack drug) {
        // sendParticles and the sound broadcast need the server level; on any other level the
        // method returns at once.
        if (!(player.level() instanceof ServerLevel level)) return;

        Vec3 pos = player.position();
        // Searches a box 10 blocks wide and deep and 4 blocks tall centred on the player, keeping
        // only living villagers.
        List<Villager> villagers = level.getEntitiesOfClass(Villager.class,
            new AABB(pos.x - 5, pos.y - 2, pos.z - 5, pos.x + 5, pos.y + 2, pos.z + 5),
            v -> v.isAlive());

        if (villagers.isEmpty()) return;
        // Only the first villager returned is affected; the order is whatever the entity lookup
        // yields.
        Villager villager = villagers.get(0);

        // Only the path of the item's registry key is used, so an item from any namespace with a
        // matching path gets the same handler.
        String itemId = drug.getItem().builtInRegistryHolder().key().location().getPath();

        switch (itemId) {
            case "weed" -> smokeEffect(level, villager, ParticleTypes.CAMPFIRE_COSY_SMOKE, MobEffects.CONFUSION, 100, 0);
            // A null effect with zero duration makes smokeEffect show smoke and play its crackle
            // without adding any effect.
            case "cigarette", "cigar" -> smokeEffect(level, villager, ParticleTypes.SMOKE, null, 0, 0);
            case "cocaine" -> stimEffect(level, villager, ParticleTypes.EFFECT, MobEffects.MOVEMENT_SPEED, 200, 1);
            case "crack" -> stimEffect(level, villager, ParticleTypes.FLAME, MobEffects.MOVEMENT_SPEED, 150, 2);
            case "meth" -> stimEffect(level, villager, ParticleTypes.WITCH, MobEffects.MOVEMENT_SPEED, 200, 2);
            case "heroin" -> depressEffect(level, villager, ParticleTypes.SOUL_FIRE_FLAME, MobEffects.MOVEMENT_SLOWDOWN, 300, 1);
            case "fentanyl" -> depressEffect(level, villager, ParticleTypes.SMOKE, MobEffects.MOVEMENT_SLOWDOWN, 400, 2);
            case "mdma" -> partyEffect(level, villager);
            case "lsd", "shrooms" -> hallucinateEffect(level, villager);
            case "lean" -> depressEffect(level, villager, ParticleTypes.DRIPPING_WATER, MobEffects.MOVEMENT_SLOWDOWN, 200, 0);
            default -> genericEffect(level, villager);
        }

        // Played after every branch, the sparkle fallback included; the null player means all
        // nearby players hear it.
        level.playSound(null, villager.blockPosition(), SoundEvents.PLAYER_BURP,
            SoundSource.NEUTRAL, 0.6f, 0.8f + level.random.nextFloat() * 0.4f);
    }

    /** Weed/cigarette/cigar — smoke from mouth */
    private static void smokeEffect(ServerLevel level, Villager v, ParticleOptions particle,
                                     Holder<MobEffect> effect, int duration, int amplifier) {
        // 20 particles within 0.3 blocks of the villager's centre horizontally and 0.2 above eye
        // height.
        for (int i = 0; i < 20; i++) {
            double ox = v.getX() + (level.random.nextDouble() - 0.5) * 0.6;
            double oy = v.getEyeY() + 0.2;
            double oz = v.getZ() + (level.random.nextDouble() - 0.5) * 0.6;
            // Each call sends a single particle with a small random spread, so the loop sets both
            // the count and the placement.
            level.sendParticles(particle, ox, oy, oz, 1, 0.02, 0.05, 0.02, 0.01);
        }
        if (effect != null) {
            v.addEffect(new MobEffectInstance(effect, duration, amplifier));
        }
        level.playSound(null, v.blockPosition(), SoundEvents.CAMPFIRE_CRACKLE,
            SoundSource.NEUTRAL, 0.3f, 1.2f);
    }

    /** Cocaine/crack/meth — electric excitement */
    private static void stimEffect(ServerLevel level, Villager v, ParticleOptions particle,
                                    Holder<MobEffect> effect, int duration, int amplifier) {
        // 30 particles in a 0.8-block square, between 0.1 and 0.4 above the eyes, with no spread.
        for (int i = 0; i < 30; i++) {
            double ox = v.getX() + (level.random.nextDouble() - 0.5) * 0.8;
            double oy = v.getEyeY() + 0.1 + level.random.nextDouble() * 0.3;
            double oz = v.getZ() + (level.random.nextDouble() - 0.5) * 0.8;
            level.sendParticles(particle, ox, oy, oz, 1, 0, 0, 0, 0.02);
        }
        v.addEffect(new MobEffectInstance(effect, duration, amplifier));
        v.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, duration, 0));
    }

    /** Heroin/fentanyl/lean — slow, dreamy, downward */
    private static void depressEffect(ServerLevel level, Villager v, ParticleOptions particle,
                                       Holder<MobEffect> effect, int duration, int amplifier) {
        for (int i = 0; i < 25; i++) {
            double ox = v.getX() + (level.random.nextDouble() - 0.5) * 0.5;
            // Spawn height ranges from 0.2 below the eyes to 0.4 above them.
            double oy = v.getEyeY() - 0.2 + level.random.nextDouble() * 0.6;
            double oz = v.getZ() + (level.random.nextDouble() - 0.5) * 0.5;
            level.sendParticles(particle, ox, oy, oz, 1, 0, -0.03, 0, 0.005);
        }
        v.addEffect(new MobEffectInstance(effect, duration, amplifier));
        // Blindness is fixed at 60 ticks (3 seconds), whatever duration the caller passes.
        v.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
    }

    /** MDMA — happy party particles everywhere */
    private static void partyEffect(ServerLevel level, Villager v) {
        // Each of the 40 particles below picks one of these four types at random.
        ParticleOptions[] colors = { ParticleTypes.HAPPY_VILLAGER, ParticleTypes.HEART, ParticleTypes.COMPOSTER, ParticleTypes.TOTEM_OF_UNDYING };
        for (int i = 0; i < 40; i++) {
            ParticleOptions p = colors[level.random.nextInt(colors.length)];
            double ox = v.getX() + (level.random.nextDouble() - 0.5) * 1.0;
            double oy = v.getEyeY() + (level.random.nextDouble() - 0.5) * 0.8;
            double oz = v.getZ() + (level.random.nextDouble() - 0.5) * 1.0;
            level.sendParticles(p, ox, oy, oz, 1, 0.02, 0.05, 0.02, 0.03);
        }
        v.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1));
        v.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        v.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 200, 0));
        level.playSound(null, v.blockPosition(), SoundEvents.PLAYER_LEVELUP,
            SoundSource.NEUTRAL, 0.3f, 1.5f);
    }

    /** LSD/Shrooms — trippy particles in a ring + sound */
    private static void hallucinateEffect(ServerLevel level, Villager v) {
        ParticleOptions[] trippy = { ParticleTypes.WITCH, ParticleTypes.ENCHANT, ParticleTypes.SOUL_FIRE_FLAME, ParticleTypes.ELECTRIC_SPARK };
        for (int i = 0; i < 50; i++) {
            ParticleOptions p = trippy[level.random.nextInt(trippy.length)];
            // A random angle and a radius from 0.3 to 1.0 place particles on a ring around the
            // villager, never closer than 0.3 blocks horizontally.
            double angle = level.random.nextDouble() * Math.PI * 2;
            double radius = 0.3 + level.random.nextDouble() * 0.7;
            double ox = v.getX() + Math.cos(angle) * radius;
            double oy = v.getEyeY() + (level.random.nextDouble() - 0.5) * 1.0;
            double oz = v.getZ() + Math.sin(angle) * radius;
            level.sendParticles(p, ox, oy, oz, 1, 0, 0, 0, 0.01);
        }
        // Nausea II and Darkness I, each for 300 ticks (15 seconds).
        v.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 300, 1));
        v.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 300, 0));
        level.playSound(null, v.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
            SoundSource.NEUTRAL, 0.4f, 0.5f);
    }

    /** Fallback — small generic sparkle */
    private static void genericEffect(ServerLevel level, Villager v) {
        // 10 particles at eye height with no spread or speed; this fallback adds no mob effect and
        // plays no sound of its own.
        for (int i = 0; i < 10; i++) {
            double ox = v.getX() + (level.random.nextDouble() - 0.5) * 0.5;
            double oy = v.getEyeY();
            double oz = v.getZ() + (level.random.nextDouble() - 0.5) * 0.5;
            level.sendParticles(ParticleTypes.EFFECT, ox, oy, oz, 1, 0, 0, 0, 0);
        }
    }
}
