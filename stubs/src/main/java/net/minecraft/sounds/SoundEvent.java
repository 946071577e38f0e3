package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in (stubs/) for a sound event: an id. Playing one prints it.
 */
public record SoundEvent(ResourceLocation location) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    public ResourceLocation getLocation() { return location; }
}
