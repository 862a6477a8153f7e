// Stand-in for Minecraft's MenuScreens: the screen factory registered for each menu type.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.HashMap;
import java.util.Map;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) { SCREENS.put(type, constructor); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor constructor = SCREENS.get(type);
        // Returns the screen, or null for an unregistered type; Minecraft's opens the screen
        // itself and only logs a warning when none is registered.
        return constructor == null ? null : constructor.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    private MenuScreens() {}
}
