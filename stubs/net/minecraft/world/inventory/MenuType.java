// Stand-in for Minecraft's MenuType: makes the client menu from the buffer the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) { return factory.create(id, inventory, buffer); }
}
