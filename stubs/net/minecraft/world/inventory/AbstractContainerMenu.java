// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data, clicks and the client copy.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() { return menuType; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean clickMenuButton(Player player, int id) { return false; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
        for (int i = 0; i < data.getCount(); i++) lastData.add(null);
    }

    public void setData(int index, int value) {
        for (ContainerData data : dataSlots) {
            if (index < data.getCount()) { data.set(index, value); return; }
            index -= data.getCount();
        }
    }

    public void broadcastChanges() {
        int flat = 0;
        for (ContainerData data : dataSlots) {
            for (int i = 0; i < data.getCount(); i++, flat++) {
                int value = data.get(i);
                if (!Integer.valueOf(value).equals(lastData.get(flat))) {
                    lastData.set(flat, value);
                    if (remote != null) remote.setData(flat, (short) value);
                }
            }
        }
        for (Slot slot : slots) {
            ItemStack now = slot.getItem();
            ItemStack last = lastSlots.get(slot.index);
            if (!ItemStack.isSameItemSameComponents(now, last) || now.getCount() != last.getCount()) {
                lastSlots.set(slot.index, now.copy());
                if (remote != null) remote.slots.get(slot.index).set(now.copy());
            }
        }
    }

    /**
     * Only pickup and quick move exist here: the button is ignored, a carried stack is never
     * merged into or swapped with a filled slot, and slot ids outside the list throw, where
     * Minecraft handles right clicks, swaps and clicks outside the window.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && slot.getItem().getItem() == moved.getItem(); )
                moved = quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            if (slot.hasItem()) carried = slot.remove(slot.getItem().getCount());
        } else if (!slot.hasItem() && slot.mayPlace(carried)) {
            slot.set(carried.split(slot.getMaxStackSize(carried)));
        }
    }

    public void removed(Player player) {
        if (!carried.isEmpty() && !player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize(there) - there.getCount());
                    if (moved > 0) { there.grow(moved); stack.shrink(moved); slot.setChanged(); }
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    break;
                }
            }
        }
        return stack.getCount() != before;
    }
}
