package net.minecraft.sounds;

/**
 * Stand-in (stubs/) for the sound categories.
 */
public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
