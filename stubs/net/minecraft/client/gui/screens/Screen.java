// Stand-in for Minecraft's Screen: a titled view with buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
    }

    protected void init() { }

    protected <T extends Button> T addRenderableWidget(T button) { buttons.add(button); return button; }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.fill(0, 0, width, height, 0xC0101010); }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Button button : buttons) button.render(graphics, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The first button that accepts the click wins and nothing is focused, whereas Minecraft's
        // screen also makes the clicked child focused and dragging.
        for (Button b : buttons) if (b.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }
}
