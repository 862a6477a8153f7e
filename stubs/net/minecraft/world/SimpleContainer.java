// Stand-in for Minecraft's SimpleContainer: a fixed list of stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.EMPTY); }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; setChanged(); }
    /**
     * Does nothing here; Minecraft's SimpleContainer notifies its listeners.
     */
    @Override public void setChanged() { }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        if (!taken.isEmpty()) setChanged();
        return taken;
    }
}
