package net.neoforged.api.distmarker;

/**
 * Stand-in (stubs/) for the physical sides. The stand-in game is a client.
 */
public enum Dist { CLIENT, DEDICATED_SERVER }
