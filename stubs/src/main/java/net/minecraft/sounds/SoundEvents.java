package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in (stubs/) for the vanilla sound events the mod plays: ids only.
 */
public final class SoundEvents {
    public static final SoundEvent VILLAGER_YES = of("entity.villager.yes");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent PLAYER_BURP = of("entity.player.burp");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent CAMPFIRE_CRACKLE = of("block.campfire.crackle");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));

    private static SoundEvent of(String path) {
        // Built directly and never added to the sound registry, unlike the game's vanilla sounds.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }

    private SoundEvents() {}
}
