/*
 * Builds the container screen for a lamp block entity: one bulb slot backed by a one-item
 * SimpleContainer, the 36 player inventory slots, and twelve synced integers. On the server, edits
 * to the bulb slot are pushed into the lamp through the container's setChanged hook, while
 * broadcastChanges pulls the lamp's bulb back into the slot every 20 game ticks. The updatingSlot
 * flag marks writes that come from the lamp so they are not pushed back into it. On the client the
 * numbers arrive through data slots and are read back with the accessor methods.
 */
package com.norbelia.createrealisticlighting.menu;

import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.norbelia.createrealisticlighting.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class LampMenu extends AbstractContainerMenu {
	/**
	 * Position checked by stillValid; BlockPos.ZERO when no lamp was found.
	 */
	private final BlockPos pos;
	private final LampBaseBlockEntity lamp;
	private final Container bulbInventory;
	private final ContainerData data;
	/**
	 * True while the menu itself writes the bulb slot, so the container's setChanged hook skips
	 * copying that write back into the lamp.
	 */
	private boolean updatingSlot;

	public LampMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
		// Client-side entry point: reads the block position sent with the open request and looks
		// it up in the client level; if no LampBaseBlockEntity is there, lamp is null and the menu
		// still opens, with an empty slot.
		this(id, inventory, inventory.player.level().getBlockEntity(buffer.readBlockPos()) instanceof LampBaseBlockEntity be ? be : null);
	}

	public LampMenu(int id, Inventory inventory, LampBaseBlockEntity lamp) {
		super(ModMenus.LAMP.get(), id);
		this.lamp = lamp;
		this.pos = lamp == null ? BlockPos.ZERO : lamp.getBlockPos();
		// Single-item container mirroring the lamp's bulb; on the server, while updatingSlot is
		// false, an empty slot removes the lamp's bulb and any other stack is installed with
		// setBulb.
		this.bulbInventory = new SimpleContainer(1) {
			@Override
			public void setChanged() {
				super.setChanged();
				if (LampMenu.this.lamp != null && !LampMenu.this.updatingSlot && !inventory.player.level().isClientSide) {
					ItemStack stack = getItem(0);
					if (stack.isEmpty()) {
						LampMenu.this.lamp.removeBulb();
					} else {
						LampMenu.this.lamp.setBulb(stack);
					}
				}
			}
		};
		// Seeding the slot with a copy under updatingSlot keeps the initial fill from calling
		// setBulb on the lamp with its own bulb.
		this.updatingSlot = true;
		if (lamp != null) {
			this.bulbInventory.setItem(0, lamp.getBulb().copy());
		}
		this.updatingSlot = false;

		// The server reads live lamp values at each sync, while the client holds twelve plain
		// slots that addDataSlots fills. Data slots travel as shorts, so 32-bit values are split
		// into low and high 16-bit halves; for example voltage tenths 70000 gives index 0 = 4464
		// and index 1 = 1.
		this.data = inventory.player.level().isClientSide ? new SimpleContainerData(12) : new ContainerData() {
			@Override public int get(int index) {
				return switch (index) {
					case 0 -> lamp.getVoltageTenths() & 0xffff;
					case 1 -> lamp.getVoltageTenths() >>> 16 & 0xffff;
					case 2 -> (int) ((long) lamp.getAccumulatedWear() & 0xffff);
					case 3 -> (int) ((long) lamp.getAccumulatedWear() >>> 16 & 0xffff);
					case 4 -> (int) (lamp.getLifespanTicks() & 0xffff);
					case 5 -> (int) (lamp.getLifespanTicks() >>> 16 & 0xffff);
					case 6 -> lamp.getPowerTenths();
					case 7 -> lamp.getOperatingMode();
					case 8 -> lamp.isRedstonePowered() ? 1 : 0;
					case 9 -> lamp.getBlockState().getValue(LampBaseBlock.LIT) ? 1 : 0;
					case 10 -> 1200;
					case 11 -> 0;
					default -> 0;
				};
			}
			@Override public void set(int index, int value) { }
			@Override public int getCount() { return 12; }
		};
		addDataSlots(data);

		// Bulb slot, menu index 0: accepts only the four bulb items, one at a time.
		addSlot(new Slot(bulbInventory, 0, 149, 31) {
			@Override public boolean mayPlace(ItemStack stack) { return isBulb(stack); }
			@Override public int getMaxStackSize() { return 1; }
			@Override public ItemStack remove(int amount) {
				if (amount <= 0 || getItem().isEmpty()) return ItemStack.EMPTY;
				// On the server with a lamp, taking the bulb goes through lamp.removeBulb so the
				// player receives the lamp's own stack; the slot is then cleared under
				// updatingSlot so setChanged does not call removeBulb a second time.
				if (inventory.player.level().isClientSide || lamp == null) return super.remove(amount);
				ItemStack removed = lamp.removeBulb();
				LampMenu.this.updatingSlot = true;
				try { LampMenu.this.bulbInventory.setItem(0, ItemStack.EMPTY); } finally { LampMenu.this.updatingSlot = false; }
				return removed;
			}
		});

		// Menu indices 1 to 27 are the main inventory (inventory slots 9 to 35) and 28 to 36 the
		// hotbar (inventory slots 0 to 8); quickMoveStack relies on these ranges.
		for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 116 + row * 18));
		for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 8 + col * 18, 174));
	}

	@Override
	public void broadcastChanges() {
		// Once every 20 game ticks on the server, re-reads the lamp's bulb so the slot follows
		// changes made outside the menu; comparing item, components and count avoids rewriting an
		// unchanged stack.
		if (lamp != null && lamp.getLevel() != null && !lamp.getLevel().isClientSide && lamp.getLevel().getGameTime() % 20L == 0L) {
			ItemStack current = lamp.getBulbDrop();
			ItemStack displayed = bulbInventory.getItem(0);
			if (!ItemStack.isSameItemSameComponents(current, displayed) || current.getCount() != displayed.getCount()) {
				updatingSlot = true;
				try {
					// Written under updatingSlot so mirroring the lamp does not call setBulb on it
					// again.
					bulbInventory.setItem(0, current);
				} finally {
					updatingSlot = false;
				}
			}
		}
		super.broadcastChanges();
	}

	private static boolean isBulb(ItemStack stack) {
		return stack.is(ModItems.INCANDESCENT_BULB.get()) || stack.is(ModItems.FLUORESCENT_BULB.get()) || stack.is(ModItems.LED_BULB.get()) || stack.is(ModItems.GROW_BULB.get());
	}
	/**
	 * Rebuilds a 32-bit value from two data slots, masking each so a sign-extended short does not
	 * spill into the other half.
	 */
	private int combined(int low, int high) { return (data.get(low) & 0xffff) | ((data.get(high) & 0xffff) << 16); }
	public int voltageTenths() { return combined(0, 1); }
	public int age() { return combined(2, 3); }
	public int lifespan() { return combined(4, 5); }
	/**
	 * A lifespan of 0 is read as no bulb; this also guards the division in remainingLifePercent.
	 */
	public boolean hasBulb() { return lifespan() > 0; }
	/**
	 * Percent of life left, clamped to 0 to 100; for example age 6000 of lifespan 24000 gives 100
	 * * (1 - 0.25) = 75.
	 */
	public double remainingLifePercent() { return hasBulb() ? Math.max(0.0D, Math.min(100.0D, 100.0D * (1.0D - ((double) age() / lifespan())))) : 0.0D; }
	public int powerTenths() { return data.get(6); }
	public int mode() { return data.get(7); }
	public boolean redstone() { return data.get(8) == 1; }
	public boolean lit() { return data.get(9) == 1; }

	@Override
	public boolean clickMenuButton(Player player, int button) {
		// Buttons 0 to 2 set the lamp's operating mode to the button id; other ids or an invalid
		// player are refused. The client returns true without changing anything, and the new mode
		// comes back through data index 7.
		if (button < 0 || button > 2 || !stillValid(player)) return false;
		if (!player.level().isClientSide && lamp != null) lamp.setOperatingMode(button);
		return true;
	}

	@Override
	public boolean stillValid(Player player) {
		// Valid only while the same, not removed block entity still sits at pos and the player is
		// within 8 blocks (64 squared) of its centre.
		return lamp != null && !lamp.isRemoved() && player.level().getBlockEntity(pos) == lamp && player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		// Shift-clicking the bulb runs only on the server: the bulb is taken out of the lamp,
		// moved into slots 1 to 36 filling from the hotbar end, and put back in the lamp if it
		// does not fit. Returning EMPTY stops the caller from repeating the move.
		if (index == 0) {
			if (lamp == null || player.level().isClientSide) return ItemStack.EMPTY;
			if (lamp.getBulb().isEmpty()) return ItemStack.EMPTY;
			ItemStack preservedBulb = lamp.removeBulb();
			if (!moveItemStackTo(preservedBulb, 1, 37, true)) {
				lamp.setBulb(preservedBulb);
				return ItemStack.EMPTY;
			}
			updatingSlot = true;
			try {
				bulbInventory.setItem(0, ItemStack.EMPTY);
			} finally {
				updatingSlot = false;
			}
			return ItemStack.EMPTY;
		}
		// A bulb goes to the bulb slot first when it is empty; anything else moves between the
		// main inventory and the hotbar.
		if (isBulb(stack) && !slots.get(0).hasItem()) {
			if (!moveItemStackTo(stack, 0, 1, false)) return ItemStack.EMPTY;
		} else if (index >= 1 && index < 28) {
			if (!moveItemStackTo(stack, 28, 37, false)) return ItemStack.EMPTY;
		} else if (index >= 28 && index < 37) {
			if (!moveItemStackTo(stack, 1, 28, false)) return ItemStack.EMPTY;
		} else {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
		else slot.setChanged();
		return original;
	}
}
