package com.garveno.util;

import com.garveno.ModSounds;
import com.garveno.config.GarveNoConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class DealSounds {
    /**
     * The sound suppliers are resolved once, when this class first loads.
     */
    private static final SoundEvent[] VILLAGER_SOUNDS = {
        ModSounds.VILLAGER_SFX_1.get(), ModSounds.VILLAGER_SFX_2.get(),
        ModSounds.VILLAGER_SFX_3.get(), ModSounds.VILLAGER_SFX_4.get(),
        ModSounds.VILLAGER_SFX_5.get(), ModSounds.VILLAGER_SFX_6.get(),
        ModSounds.VILLAGER_SFX_7.get(), ModSounds.VILLAGER_SFX_8.get(),
        ModSounds.VILLAGER_SFX_9.get(), ModSounds.VILLAGER_SFX_10.get(),
        ModSounds.VILLAGER_SFX_11.get(),
    };

    /**
     * Always plays ka-ching. Random chance to also play a villager sound clip. Both are sent to the
     * dealing player itself: a server player's playSound goes to everyone but that player.
     */
    public static void playDealComplete(ServerPlayer player) {
        // KA-CHING — always
        player.playNotifySound(ModSounds.KA_CHING.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Random villager SFX — chance from config
        if (player.getRandom().nextFloat() < GarveNoConfig.getPhoneSfxChance()) {
            // Picks evenly among the 11 clips.
            SoundEvent randomSfx = VILLAGER_SOUNDS[player.getRandom().nextInt(VILLAGER_SOUNDS.length)];
            // The pitch varies between 0.9 and 1.1.
            player.playNotifySound(randomSfx, SoundSource.PLAYERS, 1.2F, 0.9F + player.getRandom().nextFloat() * 0.2F);
        }
    }
}
