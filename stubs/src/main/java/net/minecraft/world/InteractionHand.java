package net.minecraft.world;

/**
 * Stand-in (stubs/) for the hand a player uses.
 */
public enum InteractionHand { MAIN_HAND, OFF_HAND }
