// Stand-in for Minecraft's CompoundTag: named values; a missing or mistyped key reads as zero or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static byte typeOf(Object v) {
        return v instanceof Integer ? TAG_INT : v instanceof Long ? TAG_LONG : v instanceof Double ? TAG_DOUBLE
                : v instanceof String ? TAG_STRING : v instanceof ListTag ? TAG_LIST : v instanceof CompoundTag ? TAG_COMPOUND
                : v instanceof long[] ? TAG_LONG_ARRAY : 0;
    }

    /**
     * The type must match exactly; Minecraft's also accepts 99 for any number type, which never
     * matches here.
     */
    public boolean contains(String key, int type) { return values.containsKey(key) && typeOf(values.get(key)) == type; }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putLongArray(String key, long[] v) { values.put(key, v.clone()); }
    /**
     * Only a stored int is read, so a long or double under the key gives 0; Minecraft's converts
     * any numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public long getLong(String key) { return values.get(key) instanceof Long v ? v : 0L; }
    public double getDouble(String key) { return values.get(key) instanceof Double v ? v : 0.0D; }
    public String getString(String key) { return values.get(key) instanceof String v ? v : ""; }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] v ? v.clone() : new long[0]; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag v ? v : new CompoundTag(); }
    /**
     * The element type is ignored; Minecraft's gives an empty list when the stored one holds
     * another type.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag v ? v : new ListTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() {
        StringBuilder s = new StringBuilder("{");
        values.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(k).append(':').append(v instanceof long[] a ? java.util.Arrays.toString(a) : v));
        return s.append('}').toString();
    }
}
