package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for a compound tag: named values. A missing or mistyped key reads as 0, "",
 * or an empty list or compound, as in the game.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void putInt(String key, int v) { values.put(key, v); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void putLong(String key, long v) { values.put(key, v); }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public void putString(String key, String v) { values.put(key, StringTag.valueOf(v)); }
    public String getString(String key) { return values.get(key) instanceof StringTag s ? s.value() : ""; }

    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.size() == 0 || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Shallow copy: nested compounds and lists stay shared with the original here, while the
        // game's copy() copies every nested tag.
        copy.values.putAll(values);
        return copy;
    }

    @Override public byte getId() { return TAG_COMPOUND; }
}
