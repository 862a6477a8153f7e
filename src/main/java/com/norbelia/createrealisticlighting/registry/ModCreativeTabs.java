/*
 * Registers one creative tab, titled by the itemGroup.create_realistic_lighting translation key
 * and shown with the industrial fixture as its icon. It lists the three fixture block items and
 * then the four bulbs in a fixed order, so a new item must be added to this list to appear in the
 * tab.
 */
package com.norbelia.createrealisticlighting.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "create_realistic_lighting");
	/**
	 * The icon is a supplier, so the item holder is resolved only when the icon is needed, after
	 * item registration.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> REALISTIC_LIGHTING = CREATIVE_TABS.register("create_realistic_lighting", () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.create_realistic_lighting")).icon(() -> new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get())).displayItems((parameters, output) -> {
		output.accept(ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
		output.accept(ModItems.SQUARE_CEILING_FIXTURE_ITEM.get());
		output.accept(ModItems.WALL_SCONCE_ITEM.get());
		output.accept(ModItems.INCANDESCENT_BULB.get());
		output.accept(ModItems.FLUORESCENT_BULB.get());
		output.accept(ModItems.LED_BULB.get());
		output.accept(ModItems.GROW_BULB.get());
	}).build());
	private ModCreativeTabs() {}
}
