package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for a list tag: elements of one type.
 */
public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) { return elements.add(tag); }
    public int size() { return elements.size(); }
    public Tag get(int i) { return elements.get(i); }

    /** Element type id, 0 while empty. */
    public int getElementType() { return elements.isEmpty() ? 0 : elements.get(0).getId(); }

    public String getString(int i) { return i < size() && get(i) instanceof StringTag s ? s.value() : ""; }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public byte getId() { return 9; }
}
