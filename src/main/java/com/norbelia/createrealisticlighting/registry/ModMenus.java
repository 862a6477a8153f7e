/*
 * Registers the lamp menu type. IMenuTypeExtension.create binds it to the LampMenu constructor
 * that reads a buffer, so whatever opens the menu must write the lamp's block position into the
 * extra data for the client to rebuild it.
 */
package com.norbelia.createrealisticlighting.registry;

import com.norbelia.createrealisticlighting.menu.LampMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "create_realistic_lighting");
	public static final DeferredHolder<MenuType<?>, MenuType<LampMenu>> LAMP =
			MENUS.register("lamp", () -> IMenuTypeExtension.create(LampMenu::new));
	private ModMenus() {}
}
