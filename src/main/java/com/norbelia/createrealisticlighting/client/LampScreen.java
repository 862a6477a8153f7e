/*
 * Draws the lamp's container screen on the client and sends mode choices back to the server. init
 * places three mode buttons, and each click passes that button's index as a container button id.
 * renderBg paints the panels, a bulb slot frame, the player's slot grid and a life bar.
 * renderLabels writes voltage, power, lit state, remaining bulb life and the current mode. Every
 * reading comes from LampMenu accessors on each frame, so the screen keeps no state of its own
 * beyond layout.
 */
package com.norbelia.createrealisticlighting.client;

import com.norbelia.createrealisticlighting.menu.LampMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class LampScreen extends AbstractContainerScreen<LampMenu> {
private static final int BACKGROUND = 0xFF252A34;
private static final int PANEL = 0xFF3D4656;

public LampScreen(LampMenu menu, Inventory inventory, Component title) {
super(menu, inventory, title);
// The panel is 176 by 198 pixels, and the three-row grid at y 115 and the hotbar at y 173 drawn in
// renderBg fit inside that height.
imageWidth = 176;
imageHeight = 198;
inventoryLabelY = 104;
titleLabelX = 8;
titleLabelY = 6;
}

@Override
protected void init() {
super.init();
String[] modes = {
"gui.create_realistic_lighting.on",
"gui.create_realistic_lighting.off",
"gui.create_realistic_lighting.redstone"
};
for (int i = 0; i < modes.length; i++) {
// Copied into an effectively final local so each lambda captures its own index 0, 1 or 2, matching
// the order of the modes array.
int mode = i;
// Buttons are 52 wide and 54 apart, so they start at x offsets 8, 62 and 116 with a 2 pixel gap
// between them.
addRenderableWidget(Button.builder(Component.translatable(modes[i]), button -> {
if (minecraft != null && minecraft.gameMode != null) {
minecraft.gameMode.handleInventoryButtonClick(menu.containerId, mode);
}
}).bounds(leftPos + 8 + i * 54, topPos + 79, 52, 20).build());
}
}

@Override
protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BACKGROUND);
graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + imageHeight - 3, PANEL);
graphics.fill(leftPos + 148, topPos + 30, leftPos + 166, topPos + 48, 0xFF151A23);
int slotFrame = 0xFF555A63;
int slotFill = 0xFF202733;
for (int row = 0; row < 3; row++) {
for (int col = 0; col < 9; col++) {
int x = leftPos + 7 + col * 18;
int y = topPos + 115 + row * 18;
graphics.fill(x, y, x + 18, y + 18, slotFrame);
graphics.fill(x + 1, y + 1, x + 17, y + 17, slotFill);
}
}
for (int col = 0; col < 9; col++) {
int x = leftPos + 7 + col * 18;
// The hotbar row sits four pixels below the end of the three-row grid, which ends at 115 + 3 × 18
// = 169.
int y = topPos + 173;
graphics.fill(x, y, x + 18, y + 18, slotFrame);
graphics.fill(x + 1, y + 1, x + 17, y + 17, slotFill);
}
graphics.fill(leftPos + 8, topPos + 58, leftPos + 168, topPos + 67, 0xFF1B2029);
double life = menu.remainingLifePercent();
// The bar spans at most 160 pixels, so 37.5 percent life gives round(60.0) = 60 pixels. The colour
// is green above 50, amber above 20 and red otherwise, so exactly 50 still counts as amber.
int width = (int) Math.round(160.0D * life / 100.0D);
int fill = life > 50.0D ? 0xFF279A69 : life > 20.0D ? 0xFFD6A024 : 0xFFD45449;
if (menu.hasBulb() && width > 0) {
graphics.fill(leftPos + 8, topPos + 58, leftPos + 8 + width, topPos + 67, fill);
}
}

@Override
protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
graphics.drawString(font, Component.translatable("itemGroup.create_realistic_lighting"), titleLabelX, 5, 0xFFFFFF, false);
graphics.drawString(font, title, titleLabelX, 15, 0xFFFFFF, false);
graphics.drawString(font, Component.translatable("gui.create_realistic_lighting.bulb"), 145, 49, 0xFFFFFF, false);
// Voltage and power arrive in tenths, so 1205 shows as "120.5 V". Locale.ROOT keeps the decimal
// separator a dot.
String stats = String.format(Locale.ROOT, "Voltage: %.1f V", menu.voltageTenths() / 10.0D);
graphics.drawString(font, stats, 8, 27, 0xFFFFFF, false);
stats = String.format(Locale.ROOT, "Power: %.1f W (%s)", menu.powerTenths() / 10.0D, menu.lit() ? "Lit" : "Dark");
graphics.drawString(font, stats, 8, 37, 0xFFFFFF, false);
if (menu.hasBulb()) {
// Remaining ticks are divided by 24000, the length of a game day, so 48000 ticks left shows as
// "2.0". An age past the lifespan is floored to 0.
stats = String.format(Locale.ROOT, "%.1f", Math.max(0, menu.lifespan() - menu.age()) / 24000.0D);
graphics.drawString(font, Component.translatable("gui.create_realistic_lighting.life", stats), 8, 47, 0xFFFFFF, false);
} else {
graphics.drawString(font, "No bulb installed", 8, 47, 0xFFFFFF, false);
}
String[] modes = {
"gui.create_realistic_lighting.on",
"gui.create_realistic_lighting.off",
"gui.create_realistic_lighting.redstone"
};
// The mode is clamped to 0..2 before indexing, so an out-of-range value such as 5 shows the
// redstone label instead of throwing.
graphics.drawString(font, Component.translatable(
"gui.create_realistic_lighting.mode_signal",
Component.translatable(modes[Math.max(0, Math.min(2, menu.mode()))]),
Component.translatable(menu.redstone() ? "gui.create_realistic_lighting.yes" : "gui.create_realistic_lighting.no")
), 8, 69, 0xFFFFFF, false);
graphics.drawString(font, Component.translatable("container.inventory"), 8, inventoryLabelY, 0xFFFFFF, false);
}

@Override
public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
renderBackground(graphics, mouseX, mouseY, partialTick);
super.render(graphics, mouseX, mouseY, partialTick);
int selected = menu.mode();
if (selected >= 0 && selected <= 2) {
int x = leftPos + 8 + selected * 54;
int y = topPos + 79;
// Drawn after super.render so the dark overlay and the recentred label cover the selected button.
// The range check guards the direct index into modes.
graphics.fill(x + 1, y + 1, x + 51, y + 19, 0xCC10141C);
String[] modes = {
"gui.create_realistic_lighting.on",
"gui.create_realistic_lighting.off",
"gui.create_realistic_lighting.redstone"
};
graphics.drawCenteredString(font, Component.translatable(modes[selected]), x + 26, y + 6, 0xFFFFFF);
}
renderTooltip(graphics, mouseX, mouseY);
}
}
