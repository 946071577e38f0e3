package net.minecraft.nbt;

/**
 * Stand-in (stubs/) for a string tag.
 */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override public byte getId() { return TAG_STRING; }
}
