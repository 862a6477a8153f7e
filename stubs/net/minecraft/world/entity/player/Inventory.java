// Stand-in for Minecraft's Inventory: 36 slots, 0 to 8 the hotbar, and the selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) { super(36); this.player = player; }

    public ItemStack getSelected() { return getItem(selected); }

    /**
     * Fills slots from 0 onward, without Minecraft's preference for the selected slot or any
     * creative-mode special case.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack held = getItem(i);
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && held.isEmpty()) {
                    setItem(i, stack.split(stack.getCount()));
                }
            }
        }
        return stack.getCount() < before;
    }
}
