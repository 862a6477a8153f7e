// Stand-in for Minecraft's Inventory: 36 slots, 0 to 8 the hotbar, and the selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory implements Container {
    public final Player player;
    public int selected;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) { this.player = player; Arrays.fill(items, ItemStack.EMPTY); }

    public ItemStack getSelected() { return items[selected]; }
    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public void setChanged() { }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                if (pass == 0 && !items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack)) {
                    int moved = Math.min(stack.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                    items[i].grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && items[i].isEmpty()) {
                    items[i] = stack.split(stack.getCount());
                }
            }
        }
        return stack.getCount() < before;
    }
}
