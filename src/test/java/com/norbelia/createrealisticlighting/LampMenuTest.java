/*
 * Drives the lamp's menu as a player would: open uses the lamp's lower face and returns the screen
 * the client singleton then shows, draw renders it into an AWT image and returns every string
 * drawn, and click aims at a menu slot in screen pixels. The tests check that readings reach the
 * client LampMenu, that distance or breaking closes it, that the slot takes only bulbs, and that
 * the screen's text and mode buttons work.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.client.LampScreen;
import com.norbelia.createrealisticlighting.menu.LampMenu;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LampMenuTest {
    private final Host host = new Host();
    private final BlockPos pos = new BlockPos(0, 66, 0);
    /**
     * One static instance for every test, so its screen field is shared state.
     */
    private final Minecraft minecraft = Minecraft.getInstance();

    private LampScreen open(ItemStack held) {
        host.use(held, pos, Direction.DOWN);
        return (LampScreen) minecraft.screen;
    }

    /**
     * Mouse at 0,0 and partial tick 0; the list holds each string the stub GuiGraphics drew, in
     * order, so text is checked without reading pixels.
     */
    private List<String> draw(LampScreen screen, BufferedImage image) {
        GuiGraphics graphics = new GuiGraphics(image);
        screen.render(graphics, 0, 0, 0);
        return graphics.texts();
    }

    /** Clicks the screen at a menu slot's position, as the player does. */
    private void click(LampScreen screen, int slot, boolean shift) {
        // Slot positions are relative to the 176 by 198 panel centred on screen; on the stub's 320
        // by 240 screen the panel starts at 72, 21, and the +1 lands just inside the slot.
        var s = screen.getMenu().slots.get(slot);
        screen.mouseClicked((screen.width - 176) / 2 + s.x + 1, (screen.height - 198) / 2 + s.y + 1, 0, shift);
    }

    @Test
    void menuOpensOnBothSidesAndCarriesLiveValuesAsShortHalves() {
        // Two ticks let the lamp light first; the wall sconce held in hand still opens the lamp's
        // menu.
        host.poweredLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 120.0);
        host.server.tick(2);
        LampScreen screen = open(new ItemStack(ModItems.WALL_SCONCE_ITEM.get()));
        assertInstanceOf(LampMenu.class, host.player.containerMenu);
        LampMenu client = screen.getMenu();
        // Values are read after a further tick: 7,200,000 ticks of lifespan is 300 days of 24,000
        // ticks, and 1200 and 150 tenths are 120.0 V and 15.0 W.
        host.server.tick(1);
        assertEquals(7_200_000, client.lifespan());
        assertEquals(1200, client.voltageTenths(), 1);
        assertEquals(150, client.powerTenths(), 1);
        assertTrue(client.lit());
        assertTrue(client.hasBulb());
        assertTrue(client.slots.get(0).getItem().is(ModItems.LED_BULB.get()));

        // About 11.5 blocks from the lamp's centre; the next tick is expected to close the server
        // menu and the client screen together.
        host.player.setPos(0.5, 66, 12);
        host.server.tick(1);
        assertNull(host.player.containerMenu);
        assertNull(minecraft.screen);
    }

    @Test
    void slotPutsTakesAndShiftMovesBulbsAndRefusesOtherItems() {
        LampBaseBlockEntity lamp = host.ceilingLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        // Menu slot 0 is the bulb slot; as this test bears out, inventory slots 5 and 8 sit at
        // menu slots 33 and 36, so clicking 33 picks the grow bulb up.
        host.player.getInventory().setItem(5, new ItemStack(ModItems.GROW_BULB.get()));
        LampScreen screen = open(ItemStack.EMPTY);
        click(screen, 33, false);
        click(screen, 0, false);
        assertTrue(lamp.getBulb().is(ModItems.GROW_BULB.get()));
        // Shift-clicking the bulb out is expected to land it in inventory slot 8.
        click(screen, 0, true);
        assertTrue(lamp.getBulb().isEmpty());
        assertTrue(host.player.getInventory().getItem(8).is(ModItems.GROW_BULB.get()));
        click(screen, 36, true);
        assertTrue(lamp.getBulb().is(ModItems.GROW_BULB.get()));
        click(screen, 0, false);
        assertTrue(lamp.getBulb().isEmpty());
        assertTrue(host.player.containerMenu.getCarried().is(ModItems.GROW_BULB.get()));

        // A carried item that is not a bulb must be refused, leaving the slot empty.
        host.player.containerMenu.setCarried(new ItemStack(ModItems.WALL_SCONCE_ITEM.get()));
        click(screen, 0, false);
        assertTrue(lamp.getBulb().isEmpty());
        host.player.gameMode.destroyBlock(pos);
        host.server.tick(1);
        assertNull(host.player.containerMenu);
    }

    @Test
    void screenShowsReadingsLifeBarAndModeAndItsButtonsSetTheMode() {
        host.poweredLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 120.0);
        host.server.tick(2);
        LampScreen screen = open(ItemStack.EMPTY);
        host.server.tick(1);
        BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
        List<String> texts = draw(screen, image);
        assertTrue(texts.containsAll(List.of("Voltage: 120.0 V", "Power: 15.0 W (Lit)", "Life: 300.0 days", "Mode: On  Signal: No")), texts.toString());
        int left = (screen.width - 176) / 2, top = (screen.height - 198) / 2;
        assertEquals(0xFF279A69, image.getRGB(left + 10, top + 62));
        assertNotEquals(image.getRGB(left + 10, top + 82), image.getRGB(left + 64, top + 82));

        // Panel offset 88, 89 is expected to hit the Off button: the mode becomes 1 and the
        // redrawn mode line reads Off.
        screen.mouseClicked(left + 8 + 54 + 26, top + 89, 0, false);
        LampBaseBlockEntity lamp = host.lamp(pos);
        assertEquals(1, lamp.getOperatingMode());
        assertTrue(draw(screen, image).contains("Mode: Off  Signal: No"));

        // Sneak-using with an empty hand takes the bulb out, so the reopened screen shows No bulb
        // installed instead of readings.
        host.player.setShiftKeyDown(true);
        host.use(ItemStack.EMPTY, pos, Direction.DOWN);
        host.player.setShiftKeyDown(false);
        LampScreen empty = open(ItemStack.EMPTY);
        host.server.tick(1);
        assertTrue(draw(empty, image).contains("No bulb installed"));
    }
}
