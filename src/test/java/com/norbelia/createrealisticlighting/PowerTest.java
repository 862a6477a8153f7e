/*
 * Checks the lamp as a load on the powergrid circuit simulation. lampWith and lampAt place an
 * industrial fixture with a bulb on a source of the given voltage, tick twice and return the
 * server block entity, whose lit state, light level, power, current, voltage and wear the tests
 * read. They cover drawing and passing on power, per-bulb switching thresholds, wear and burnout,
 * operating modes with redstone, energy config at server start, and save, load and client sync.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.patryk3211.powergrid.electricity.sim.Circuit;

class PowerTest {
    private final Host host = new Host();
    private final BlockPos pos = new BlockPos(0, 66, 0);

    private BlockState state() {
        return host.level.getBlockState(pos);
    }

    private boolean lit() {
        return state().getValue(LampBaseBlock.LIT);
    }

    private LampBaseBlockEntity lampWith(Item bulb, double volts) {
        return lampAt(pos, bulb, volts);
    }

    private LampBaseBlockEntity lampAt(BlockPos at, Item bulb, double volts) {
        host.poweredLamp(at, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), bulb, volts);
        host.server.tick(2);
        return host.lamp(at);
    }

    @Test
    void fixtureOnASourceDrawsItsWattageAndPassesPowerOn() {
        LampBaseBlockEntity lamp = lampWith(ModItems.LED_BULB.get(), 120.0);
        assertTrue(lit());
        assertEquals(15, state().getValue(LampBaseBlock.LIGHT_LEVEL));
        assertEquals(3, state().getValue(IndustrialFixtureBlock.BULB_KIND));
        // At 120 V an LED draws 15.0 W, so the current is 15 / 120 = 0.125 A, the 125 mA expected;
        // readings are in tenths and milliamps.
        assertEquals(150, lamp.getPowerTenths(), 1);
        assertEquals(125, lamp.getCurrentMilliamps(), 1);
        assertEquals(1200, lamp.getVoltageTenths(), 1);

        BlockPos next = new BlockPos(3, 66, 0);
        LampBaseBlockEntity second = host.ceilingLamp(next, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        // The fluorescent bulb is fitted by using it on the second lamp's lower face; wires join
        // the first lamp's terminals 2 and 3 to the second's 0 and 1, so the second lamp is fed
        // through the first and draws its 30.0 W.
        host.use(new net.minecraft.world.item.ItemStack(ModItems.FLUORESCENT_BULB.get()), next, Direction.DOWN);
        Circuit.wire(lamp, 2, second, 0, 0.01);
        Circuit.wire(lamp, 3, second, 1, 0.01);
        host.server.tick(2);
        assertTrue(host.level.getBlockState(next).getValue(LampBaseBlock.LIT));
        assertEquals(300, second.getPowerTenths(), 2);
    }

    @Test
    void withoutABulbTheSwitchStaysOpen() {
        LampBaseBlockEntity lamp = lampWith(null, 120.0);
        assertFalse(lit());
        assertEquals(0, lamp.getCurrentMilliamps());
        assertEquals(1200, lamp.getVoltageTenths(), 1);
    }

    @Test
    void incandescentBrightnessFollowsVoltageFromSixtyVolts() {
        Circuit.Source source = host.poweredLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.INCANDESCENT_BULB.get(), 90.0);
        host.server.tick(2);
        // Incandescent light follows voltage: level 6 at 90 V, 15 at 120 V, and dark at 59 V, just
        // below the 60 V where it starts.
        assertEquals(6, state().getValue(LampBaseBlock.LIGHT_LEVEL));
        source.setVoltage(59.0);
        host.server.tick(2);
        assertFalse(lit());
        source.setVoltage(120.0);
        host.server.tick(2);
        assertEquals(15, state().getValue(LampBaseBlock.LIGHT_LEVEL));
    }

    @Test
    void otherBulbsKeepTheirStateInsideTheHysteresisBand() {
        // A fluorescent starts off at 103 V; 106 V lights it and 101 V keeps it lit, while 99 V
        // turns it off and 104 V doesn't relight it, so it switches on above 104 V, off below 101
        // V, and holds its state in between.
        Circuit.Source source = host.poweredLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.FLUORESCENT_BULB.get(), 103.0);
        host.server.tick(2);
        assertFalse(lit());
        for (double volts : new double[]{106.0, 101.0}) {
            source.setVoltage(volts);
            host.server.tick(2);
            assertTrue(lit());
        }
        source.setVoltage(99.0);
        host.server.tick(2);
        assertFalse(lit());
        source.setVoltage(104.0);
        host.server.tick(2);
        assertFalse(lit());
    }

    @Test
    void wearGrowsFasterOverVoltageAndBurnsTheBulbOut() {
        LampBaseBlockEntity lamp = lampWith(ModItems.FLUORESCENT_BULB.get(), 120.0);
        double before = lamp.getAccumulatedWear();
        host.server.tick(10);
        // At 120 V a fluorescent wears 10 over 10 ticks; at 135 V it wears 30 over 10, three times
        // as fast.
        assertEquals(10.0, lamp.getAccumulatedWear() - before, 0.01);

        LampBaseBlockEntity over = lampAt(new BlockPos(4, 66, 0), ModItems.FLUORESCENT_BULB.get(), 135.0);
        before = over.getAccumulatedWear();
        host.server.tick(10);
        assertEquals(30.0, over.getAccumulatedWear() - before, 0.1);

        BlockPos third = new BlockPos(8, 66, 0);
        // An incandescent still lights at 179 V, but at 181 V it burns out at once: wear jumps to
        // exactly 720,000, its rated life, which is 30 days of 24,000 ticks.
        Circuit.Source source = host.poweredLamp(third, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.INCANDESCENT_BULB.get(), 179.0);
        host.server.tick(2);
        assertTrue(host.level.getBlockState(third).getValue(LampBaseBlock.LIT));
        source.setVoltage(181.0);
        host.server.tick(2);
        assertFalse(host.level.getBlockState(third).getValue(LampBaseBlock.LIT));
        assertEquals(720_000.0, host.lamp(third).getAccumulatedWear());
    }

    @Test
    void bulbBurnsOutAtItsRatedLife() {
        LampBaseBlockEntity lamp = lampWith(ModItems.INCANDESCENT_BULB.get(), 120.0);
        CompoundTag tag = lamp.saveWithoutMetadata(host.level.registryAccess());
        // Reloading a tag with AccumulatedWear changed leaves the bulb two units short of 720,000;
        // over four ticks wear must stop at exactly 720,000, not run past it, and the bulb goes
        // dark.
        tag.putDouble("AccumulatedWear", 719_998.0);
        lamp.loadWithComponents(tag, host.level.registryAccess());
        host.server.tick(4);
        assertFalse(lit());
        assertEquals(720_000.0, lamp.getAccumulatedWear());
    }

    @Test
    void modesSwitchTheLampAndRedstoneModeFollowsASignal() {
        LampBaseBlockEntity lamp = lampWith(ModItems.LED_BULB.get(), 120.0);
        // Modes 1 and 2 are seen after a tick, but removing the redstone block and returning to
        // mode 0 take effect with no tick, so both change the lit state at once.
        lamp.setOperatingMode(1);
        host.server.tick(1);
        assertFalse(lit());
        lamp.setOperatingMode(2);
        host.server.tick(1);
        assertFalse(lit());
        host.level.setBlock(pos.relative(Direction.NORTH), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        host.server.tick(1);
        assertTrue(lit());
        host.level.setBlock(pos.relative(Direction.NORTH), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(lit());
        lamp.setOperatingMode(0);
        assertTrue(lit());
    }

    @Test
    void energyConfigTakesEffectAtServerStartClamped(@TempDir Path dir) throws Exception {
        // The temporary config dir holds for this test only; the finally block restores it.
        Path previous = ModLoader.configDir;
        ModLoader.configDir = dir;
        try {
            // Sets 240 V nominal, a 20 W LED and a 5000 W grow bulb; the configs load before the
            // new Host because they take effect at server start.
            Files.writeString(dir.resolve("create_realistic_lighting-common.toml"),
                    "[electrical]\nnominalVoltage = 240\n[electrical.bulbWattage]\nledWatts = 20.0\ngrowWatts = 5000.0\n");
            ModLoader.loadConfigs();
            Host configured = new Host();
            configured.poweredLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 240.0);
            configured.poweredLamp(new BlockPos(3, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.GROW_BULB.get(), 240.0);
            configured.server.tick(2);
            assertTrue(configured.level.getBlockState(pos).getValue(LampBaseBlock.LIT));
            assertEquals(200, configured.lamp(pos).getPowerTenths(), 1);
            // The LED draws the configured 20.0 W, 200 tenths, but the 5000 W grow setting is
            // clamped, so that lamp draws 1000.0 W, 10000 tenths.
            assertEquals(10000, configured.lamp(new BlockPos(3, 66, 0)).getPowerTenths(), 5);
            assertEquals(2400, ((LampBaseBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos)).getClientNominalVoltage() * 10, 1);
        } finally {
            // Reloading the restored configs and constructing a server applies the defaults again
            // for later tests, which expect 120 V.
            ModLoader.configDir = previous;
            ModLoader.loadConfigs();
            new MinecraftServer();
        }
    }

    @Test
    void saveAndLoadKeepBulbWearModeAndNodesAndTheClientGetsLiveVoltage() {
        // The lamp at y 66 owns an LED node four blocks down at (0,62,0); a new block entity given
        // the saved tag keeps the bulb, the wear, mode 2 and that ownership.
        LampBaseBlockEntity lamp = lampWith(ModItems.LED_BULB.get(), 118.0);
        host.server.tick(40);
        host.level.setBlock(pos.relative(Direction.NORTH), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        lamp.setOperatingMode(2);
        CompoundTag saved = lamp.saveWithoutMetadata(host.level.registryAccess());
        LampBaseBlockEntity loaded = new LampBaseBlockEntity(pos, state());
        loaded.loadWithComponents(saved, host.level.registryAccess());
        assertTrue(loaded.getBulb().is(ModItems.LED_BULB.get()));
        assertEquals(lamp.getAccumulatedWear(), loaded.getAccumulatedWear());
        assertEquals(2, loaded.getOperatingMode());
        assertTrue(lamp.ownsLedNode(pos.offset(0, -4, 0)));
        assertTrue(loaded.ownsLedNode(pos.offset(0, -4, 0)));

        LampBaseBlockEntity client = (LampBaseBlockEntity) Minecraft.getInstance().level.getBlockEntity(pos);
        // The client copy gets the live 118 V as its visual voltage but the configured 120 V as
        // its nominal one.
        assertEquals(118.0, client.getClientVisualVoltage(), 0.1);
        assertEquals(120.0, client.getClientNominalVoltage());
        assertTrue(client.getBulb().is(ModItems.LED_BULB.get()));
    }
}
