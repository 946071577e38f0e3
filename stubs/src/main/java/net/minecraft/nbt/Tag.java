package net.minecraft.nbt;

/**
 * Stand-in (stubs/) for Minecraft's saved-data tag. Ids follow the game's: 3 int, 4 long,
 * 8 string, 9 list, 10 compound.
 */
public interface Tag {
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;

    byte getId();
}
