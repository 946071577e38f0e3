/*
 * Registers twelve sound events under the garveno namespace: one ka-ching and eleven numbered
 * villager sounds. Each registry name is the same string as the path of the sound's resource
 * location. That location is the key looked up in the mod's sounds definition, so a mismatch or a
 * missing entry leaves the event with nothing to play. Every event is variable range, so how far
 * it can be heard depends on the volume it is played at, not on a fixed distance.
 */
package com.garveno;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "garveno");

    /**
     * With createVariableRangeEvent, the hearing distance grows with the volume passed when the
     * sound is played.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> KA_CHING =
        SOUNDS.register("ka_ching", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "ka_ching")));

    /**
     * The villager sounds are numbered 1 to 11. Each is a separate event, so choosing among them
     * is left to whoever plays them.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_1 =
        SOUNDS.register("villager_sfx_1", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_1")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_2 =
        SOUNDS.register("villager_sfx_2", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_2")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_3 =
        SOUNDS.register("villager_sfx_3", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_3")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_4 =
        SOUNDS.register("villager_sfx_4", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_4")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_5 =
        SOUNDS.register("villager_sfx_5", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_5")));

    /**
     * As in every entry, the registry name and resource path must be edited together, or the
     * registered id and the looked-up sound will differ.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_6 =
        SOUNDS.register("villager_sfx_6", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_6")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_7 =
        SOUNDS.register("villager_sfx_7", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_7")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_8 =
        SOUNDS.register("villager_sfx_8", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_8")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_9 =
        SOUNDS.register("villager_sfx_9", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_9")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_10 =
        SOUNDS.register("villager_sfx_10", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_10")));

    /**
     * The eleventh villager sound is the last event in this register.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> VILLAGER_SFX_11 =
        SOUNDS.register("villager_sfx_11", () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("garveno", "villager_sfx_11")));
}
