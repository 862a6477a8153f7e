// Stand-in for Minecraft's Button: a labelled box that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF6B6B6B);
        graphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button triggers the action here, since the argument is ignored; Minecraft's
        // button reacts only to a valid (left) click while active and visible.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder bounds(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button build() { return new Button(message, onPress, x, y, width, height); }
    }
}
