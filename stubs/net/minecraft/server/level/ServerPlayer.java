// Stand-in for Minecraft's ServerPlayer: opens menus on both sides and checks the open one each tick.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    public void openMenu(MenuProvider provider, BlockPos pos) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        buffer.writeBlockPos(pos);
        // The client menu is made directly from a buffer holding only the position, instead of
        // from a network packet.
        AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, minecraft.player.getInventory(), buffer);
        menu.setRemote(clientMenu);
        minecraft.player.containerMenu = clientMenu;
        minecraft.setScreen(MenuScreens.create(menu.getType(), clientMenu, minecraft.player.getInventory(), provider.getDisplayName()));
        menu.broadcastChanges();
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
        Minecraft.getInstance().player.containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }

    public void tick() {
        if (containerMenu == null) return;
        if (!containerMenu.stillValid(this)) closeContainer();
        else containerMenu.broadcastChanges();
    }
}
