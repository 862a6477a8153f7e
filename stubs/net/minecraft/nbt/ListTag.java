// Stand-in for Minecraft's ListTag: a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<CompoundTag> entries = new ArrayList<>();

    public boolean add(CompoundTag tag) { return entries.add(tag); }
    public int size() { return entries.size(); }
    /**
     * An out-of-range index throws; Minecraft's returns an empty compound.
     */
    public CompoundTag getCompound(int i) { return entries.get(i); }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        entries.forEach(e -> copy.add(e.copy()));
        return copy;
    }

    @Override public String toString() { return entries.toString(); }
}
