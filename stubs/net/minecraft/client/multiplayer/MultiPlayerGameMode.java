// Stand-in for Minecraft's MultiPlayerGameMode: sends menu clicks to the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) { this.server = server; }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(server, buttonId)) menu.broadcastChanges();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
        AbstractContainerMenu menu = server.containerMenu;
        if (menu == null || menu.containerId != containerId) return;
        // The click goes straight into the server player's menu; Minecraft's sends a packet and
        // predicts the result on the client.
        menu.clicked(slotId, button, type, server);
        menu.broadcastChanges();
    }
}
