/*
 * Checks the light nodes an LED fixture places and the crop growth a grow bulb gives. A lit LED
 * lamp fills the air below it with node blocks whose LIGHT value falls with distance and never
 * passes stone walls; nodes record their owner lamps, drop a lamp's share when it is turned off,
 * emptied or broken, and turn to air when their owner is not there. The grow tests age wheat in
 * and out of lamp beams.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.blockentity.LedLightNodeBlockEntity;
import com.norbelia.createrealisticlighting.block.LedLightNodeBlock;
import com.norbelia.createrealisticlighting.registry.ModBlocks;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

class LedAndGrowTest {
    private final Host host = new Host();
    private final BlockPos lampPos = new BlockPos(0, 65, 0);

    /** A closed stone room: floor y 60, ceiling y 66, walls at x and z of -6 and 6. */
    private void room() {
        // Flag 2 sends the change to clients without neighbour updates; the open inside spans x
        // and z from -5 to 5 and y from 61 to 65.
        for (int x = -6; x <= 6; x++)
            for (int y = 60; y <= 66; y++)
                for (int z = -6; z <= 6; z++)
                    if (y == 60 || y == 66 || Math.abs(x) == 6 || Math.abs(z) == 6)
                        host.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 2);
    }

    private List<BlockPos> nodes() {
        // Each node carries a block entity, so filtering block entities finds every node.
        return host.level.blockEntities().stream().filter(e -> e instanceof LedLightNodeBlockEntity).map(e -> e.getBlockPos()).toList();
    }

    private int light(BlockPos pos) {
        return host.level.getBlockState(pos).getValue(LedLightNodeBlock.LIGHT);
    }

    @Test
    void litLedFixtureLightsTheRoomWithNodesThatFallOffAndStayInside() {
        room();
        // The lamp hangs under the ceiling at y 65; the node four blocks straight below, just
        // above the floor, has level 13, and the block's light emission must equal its LIGHT
        // value.
        host.poweredLamp(lampPos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 120.0);
        host.server.tick(2);
        List<BlockPos> nodes = nodes();
        assertTrue(nodes.size() > 10);
        assertTrue(nodes.stream().allMatch(p -> Math.abs(p.getX()) < 6 && Math.abs(p.getZ()) < 6 && p.getY() > 60 && p.getY() < 66), nodes.toString());
        assertTrue(nodes.contains(new BlockPos(0, 61, 0)));
        assertEquals(13, light(new BlockPos(0, 61, 0)));
        assertTrue(light(new BlockPos(4, 61, 4)) < light(new BlockPos(0, 61, 0)));
        assertEquals(light(new BlockPos(0, 61, 0)), host.level.getBlockState(new BlockPos(0, 61, 0)).getLightEmission());
    }

    @Test
    void lampsShareNodesAndReleaseThemWhenOffEmptiedOrBroken() {
        room();
        host.poweredLamp(lampPos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 120.0);
        BlockPos other = new BlockPos(4, 65, 4);
        host.poweredLamp(other, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.LED_BULB.get(), 120.0);
        host.server.tick(2);
        // Both lamps own (4,61,4), which lies straight below the second; together they give 12,
        // and once that lamp breaks the first lamp's own 11 remains.
        BlockPos shared = new BlockPos(4, 61, 4);
        assertTrue(host.lamp(lampPos).ownsLedNode(shared) && host.lamp(other).ownsLedNode(shared));
        assertEquals(12, light(shared));

        host.player.gameMode.destroyBlock(other);
        assertEquals(11, light(shared));
        LampBaseBlockEntity lamp = host.lamp(lampPos);
        // Mode 1 is off and removes every node at once; mode 0 places them again without waiting
        // for a tick.
        lamp.setOperatingMode(1);
        assertTrue(nodes().isEmpty());
        lamp.setOperatingMode(0);
        assertTrue(host.level.getBlockState(shared).is(ModBlocks.LED_LIGHT_NODE.get()));
        // A sneaking empty-hand use takes the bulb out, which also releases the nodes.
        host.player.setShiftKeyDown(true);
        host.use(ItemStack.EMPTY, lampPos, Direction.DOWN);
        assertTrue(nodes().isEmpty());
    }

    @Test
    void orphanNodeClearsItselfOnItsCheck() {
        BlockPos node = new BlockPos(2, 61, 2);
        // No lamp stands at lampPos, so this owner can never confirm the node; it shows level 9
        // until a check within 100 ticks turns it to air.
        host.level.setBlock(node, ModBlocks.LED_LIGHT_NODE.get().defaultBlockState(), 3);
        ((LedLightNodeBlockEntity) host.level.getBlockEntity(node)).addOwner(lampPos, 9);
        assertEquals(9, light(node));
        host.server.tick(100);
        assertTrue(host.level.getBlockState(node).isAir());
    }

    private int age(BlockPos crop) {
        return host.level.getBlockState(crop).getValue(CropBlock.AGE);
    }

    @Test
    void growLampGrowsCropsInItsBeamButNotBehindABlock() {
        // The stone at (1,63,0) lies between the lamp at (0,65,0) and the hidden crop, and
        // (4,62,0) is outside the beam; wheat ages 0 to 7, so 7 means fully grown.
        BlockPos inBeam = new BlockPos(0, 62, 0), outside = new BlockPos(4, 62, 0), hidden = new BlockPos(1, 62, 0);
        for (BlockPos crop : List.of(inBeam, outside, hidden)) host.level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(1, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        host.poweredLamp(lampPos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.GROW_BULB.get(), 120.0);
        host.server.tick(200);
        assertEquals(7, age(inBeam));
        assertEquals(0, age(outside));
        assertEquals(0, age(hidden));
    }

    @Test
    void overlappingBeamsGiveLessPerLamp() {
        BlockPos crop = new BlockPos(0, 62, 0);
        host.level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        host.poweredLamp(lampPos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.GROW_BULB.get(), 120.0);
        // The second lamp, one block over, overlaps the first's beam; after 60 ticks the crop must
        // have grown, but stay below age 6.
        host.poweredLamp(new BlockPos(1, 65, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get(), ModItems.GROW_BULB.get(), 120.0);
        host.server.tick(60);
        assertTrue(age(crop) < 6, "age " + age(crop));
        assertTrue(age(crop) > 0);
    }
}
