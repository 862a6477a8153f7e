/*
 * Drives the client renderer against powered lamps and checks which overlay models it draws and
 * how they are posed. frame sets the client game time and renders one pass, and the renderer's
 * drawn list then holds only that pass. Lamps are built through Host and ticked on the server
 * before any frame is drawn. The tests either read model paths and poses, or rewrite the client
 * block state directly to cover every bulb kind and dye.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.patryk3211.powergrid.electricity.sim.Circuit;

class ClientVisualsTest {
    /**
     * A new Host, and so a fresh server and player, per test instance; the Minecraft client below
     * is one shared instance.
     */
    private final Host host = new Host();
    private final Minecraft minecraft = Minecraft.getInstance();
    private final ModelBlockRenderer drawn = minecraft.getBlockRenderer().getModelRenderer();

    /**
     * The game time must be set first, because the choice between the _lit and _off model varies
     * with time; each t then gives one repeatable pass.
     */
    private List<ModelBlockRenderer.Drawn> frame(long gameTime) {
        minecraft.level.setGameTime(gameTime);
        minecraft.renderBlockEntities(0.5F);
        return drawn.drawn();
    }

    /**
     * Paths look like block/industrial_fixture_gray_2_flicker_bulb_lit: fixture, dye colour, bulb
     * kind, then lit or off.
     */
    private String path(ModelBlockRenderer.Drawn d) {
        return d.model().id().id().getPath();
    }

    /** A lit fluorescent lamp whose source then sags to the given voltage. */
    private BlockPos sagging(BlockPos pos, Item fixture, double volts) {
        // Starts at a full 120 V so the fluorescent lamp lights, waits two ticks, drops to the
        // given voltage, then waits six more before any frame.
        Circuit.Source source = host.poweredLamp(pos, fixture, ModItems.FLUORESCENT_BULB.get(), 120.0);
        host.server.tick(2);
        source.setVoltage(volts);
        host.server.tick(6);
        return pos;
    }

    @Test
    void litFluorescentFixtureDrawsItsOverlayTurnedToItsFacing() {
        // Only the powered fluorescent lamp draws an overlay. The incandescent one and the LED on
        // a 0 V source draw nothing, so exactly one model is expected.
        host.poweredLamp(new BlockPos(0, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.FLUORESCENT_BULB.get(), 120.0);
        host.poweredLamp(new BlockPos(4, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.INCANDESCENT_BULB.get(), 120.0);
        host.poweredLamp(new BlockPos(8, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 0.0);
        host.server.tick(2);
        List<ModelBlockRenderer.Drawn> models = frame(10);
        assertEquals(1, models.size());
        assertEquals("block/industrial_fixture_gray_2_flicker_bulb_lit", path(models.get(0)));
        assertFalse(models.get(0).model().missing());
        // A DOWN overlay is turned half a turn about X through the block centre, which maps the
        // model origin to (0, 1, 1).
        Vector3f corner = models.get(0).pose().transformPosition(new Vector3f(0, 0, 0));
        assertEquals(0.0F, corner.x, 1e-5F);
        assertEquals(1.0F, corner.y, 1e-5F);
        assertEquals(1.0F, corner.z, 1e-5F);

        // Wall overlays point their model's front (+Y, the sconce's authored south +Z) along FACING.
        Map<Item, Direction> walls = Map.of(ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), Direction.NORTH,
                ModItems.SQUARE_CEILING_FIXTURE_ITEM.get(), Direction.SOUTH, ModItems.WALL_SCONCE_ITEM.get(), Direction.EAST);
        // The pre-increment puts the supports at x 16, 20 and 24, clear of the first three lamps.
        int x = 12;
        for (Map.Entry<Item, Direction> wall : walls.entrySet()) {
            host.poweredLamp(new BlockPos(x += 4, 66, 0), wall.getValue(), wall.getKey(), ModItems.FLUORESCENT_BULB.get(), 120.0);
        }
        host.server.tick(2);
        models = frame(10);
        // Four models: the fluorescent ceiling lamp from before plus the three wall lamps. The
        // count shows that drawn() holds only the latest frame, not 1 + 4.
        assertEquals(4, models.size());
        for (ModelBlockRenderer.Drawn d : models) {
            Direction facing = d.state().getValue(IndustrialFixtureBlock.FACING);
            // The sconce model's front is authored along +Z and the others along +Y, so each is
            // checked against its own axis.
            Vector3f front = d.pose().transformDirection(path(d).startsWith("block/wall_sconce") ? new Vector3f(0, 0, 1) : new Vector3f(0, 1, 0));
            // The transformed front must land on FACING's unit step; for example, NORTH gives (0,
            // 0, -1) and DOWN gives (0, -1, 0).
            assertEquals(0.0F, new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ()).distance(front), 1e-5F, path(d) + " " + facing);
        }
    }

    @Test
    void underVoltageFlickersInPulsesUnlessTheClientSettingTurnsItOff(@TempDir Path dir) throws Exception {
        // At 101 V the fluorescent lamp is under-voltage. Over 200 frames it shows both the lit
        // and the off model, and nothing else.
        sagging(new BlockPos(0, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), 101.0);
        Set<String> seen = new HashSet<>();
        for (long t = 0; t < 200; t++) frame(t).forEach(d -> seen.add(path(d)));
        assertEquals(Set.of("block/industrial_fixture_gray_2_flicker_bulb_lit", "block/industrial_fixture_gray_2_flicker_bulb_off"), seen);
        // Here a 12-tick pulse starts at tick 486, late in cycle 60, and still darkens tick 496 in cycle 62.
        assertTrue(path(frame(496).get(0)).endsWith("_off"));

        // The config dir is swapped for a temp dir, then restored and reloaded in finally, so
        // later tests read the default settings again.
        Path previous = ModLoader.configDir;
        ModLoader.configDir = dir;
        try {
            // With flickering off, the lamp keeps its lit model at every tick even though the
            // source still sags.
            Files.writeString(dir.resolve("create_realistic_lighting-client.toml"), "[accessibility]\nenableBulbFlickering = false\n");
            ModLoader.loadConfigs();
            for (long t = 0; t < 200; t++) assertTrue(path(frame(t).get(0)).endsWith("_lit"));
        } finally {
            ModLoader.configDir = previous;
            ModLoader.loadConfigs();
        }
    }

    @Test
    void everyModelTheRendererComposesIsRegisteredAndLedsStayGray() {
        // The sconce sits on the south face of (8, 64, -1), which puts it at (8, 64, 0). It is
        // sagged by hand because sagging only builds ceiling lamps.
        Circuit.Source source = host.poweredLamp(new BlockPos(8, 64, -1), Direction.SOUTH, ModItems.WALL_SCONCE_ITEM.get(), ModItems.FLUORESCENT_BULB.get(), 120.0);
        host.server.tick(2);
        source.setVoltage(101.0);
        List<BlockPos> lamps = List.of(sagging(new BlockPos(0, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), 101.0),
                sagging(new BlockPos(4, 66, 0), ModItems.SQUARE_CEILING_FIXTURE_ITEM.get(), 101.0), new BlockPos(8, 64, 0));
        // This is the six-tick wait after the sconce's drop, matching what sagging does for the
        // other two lamps.
        host.server.tick(6);
        ClientLevel client = minecraft.level;
        for (BlockPos lamp : lamps) {
            // Every fitted-bulb kind is crossed with all 16 dyes on each lamp. The state is
            // written straight into the client level with flag 0, so the server state stays as
            // built.
            for (int kind : new int[]{2, 3, 4}) {
                for (DyeColor color : DyeColor.values()) {
                    BlockState state = client.getBlockState(lamp).setValue(IndustrialFixtureBlock.BULB_KIND, kind).setValue(IndustrialFixtureBlock.COLOR, color);
                    client.setBlock(lamp, state, 0);
                    Set<String> seen = new HashSet<>();
                    for (long t = 0; t < 400; t++) {
                        for (ModelBlockRenderer.Drawn d : frame(t)) {
                            // Only models of the state under test are collected, but every model
                            // drawn in the frame, for any lamp, must be registered.
                            if (d.state().equals(state)) seen.add(path(d));
                            assertFalse(d.model().missing(), () -> "not registered: " + d.state());
                        }
                    }
                    // Exactly two paths per state over 400 ticks: the lit and the off model of the
                    // flicker.
                    assertEquals(2, seen.size(), seen::toString);
                    // LED bulbs ignore the dye, so kind 3 always uses the gray model.
                    if (kind == 3) assertTrue(seen.stream().allMatch(p -> p.contains("_gray_3_")), seen::toString);
                }
                // Resets the lamp to kind 2 in gray, the state it was built with, before the next
                // kind starts.
                client.setBlock(lamp, client.getBlockState(lamp).setValue(IndustrialFixtureBlock.BULB_KIND, 2).setValue(IndustrialFixtureBlock.COLOR, DyeColor.GRAY), 0);
            }
        }
    }

    @Test
    void fixtureColorPropertyGivesTheStoredDyeIdOrGray() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create_realistic_lighting", "fixture_color");
        for (Item item : List.of(ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.SQUARE_CEILING_FIXTURE_ITEM.get(), ModItems.WALL_SCONCE_ITEM.get())) {
            ItemStack red = new ItemStack(item);
            red.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("color", "red")));
            // The property returns the stored color as its DyeColor id, so red gives 14. A stack
            // with no stored color reads as gray, 7.
            assertEquals(14.0F, ItemProperties.getProperty(item, id).call(red, null, null, 0));
            assertEquals(7.0F, ItemProperties.getProperty(item, id).call(new ItemStack(item), null, null, 0));
        }
    }
}
