// Stand-in for Minecraft's AbstractContainerScreen: a centred menu panel with its slots, labels and clicks.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = 72;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /**
     * Only the title is drawn, so inventoryLabelX and inventoryLabelY are never read; Minecraft's
     * also draws the player inventory title there.
     */
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false); }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0);
        // A slot holding an item shows as a plain light square; Minecraft draws the item itself.
        for (Slot slot : menu.slots) if (slot.hasItem()) graphics.fill(slot.x + 2, slot.y + 2, slot.x + 14, slot.y + 14, 0xFFC8C8C8);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.hasItem()) graphics.drawString(font, slot.getItem().getHoverName(), mouseX + 8, mouseY - 12, 0xFFFFFF, true);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots)
            if (mouseX >= leftPos + slot.x && mouseX < leftPos + slot.x + 16 && mouseY >= topPos + slot.y && mouseY < topPos + slot.y + 16) return slot;
        return null;
    }

    /**
     * Shift is passed in rather than read from the keyboard as Minecraft's screen does.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button, boolean shift) {
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return super.mouseClicked(mouseX, mouseY, button);
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }
}
