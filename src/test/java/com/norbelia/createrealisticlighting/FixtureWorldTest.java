/*
 * Exercises fixture blocks in a running world: placement and facing, with the shapes and terminal
 * boxes that follow from them, wrench turning, bulb install and removal, tooltips and drops. Each
 * test builds lamps through Host and acts through Host.use, as a player click would. It then
 * inspects block states, block entities, the player's inventory and the entities left in the
 * level. Bulb wear travels in the stack's custom data under one key, written by wornBulb and read
 * by wearOf. The tests check that wear survives install, removal and breaking.
 */
package com.norbelia.createrealisticlighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModBlocks;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.electricity.base.TerminalBoundingBox;

class FixtureWorldTest {
    private final Host host = new Host();
    private final BlockPos pos = new BlockPos(0, 66, 0);

    /**
     * Builds a bulb stack carrying the same wear key that the fixture reads on install and writes
     * back on removal.
     */
    private static ItemStack wornBulb(Item item, double wear) {
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = new CompoundTag();
        tag.putDouble("RealisticLightingAccumulatedWear", wear);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    private static double wearOf(ItemStack stack) {
        // Falls back to empty custom data when the stack has none; a missing key reads as 0.0, so
        // an unworn bulb gives 0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble("RealisticLightingAccumulatedWear");
    }

    @Test
    void fixturesFaceTheClickedFaceAndTheirShapesAndTerminalsFollow() {
        host.ceilingLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        BlockState state = host.level.getBlockState(pos);
        assertEquals(Direction.DOWN, state.getValue(IndustrialFixtureBlock.FACING));
        // Boxes are in sixteenths of a block. A DOWN fixture spans y 1 to 16, flush with the
        // ceiling above, and is 11 wide and centred.
        assertEquals(Block.box(2.5, 1, 2.5, 13.5, 16, 13.5), state.getShape(host.level, pos));
        TerminalBoundingBox t0 = (TerminalBoundingBox) ((LampBaseBlock) state.getBlock()).terminal(state, 0);
        // Terminal 0 of a DOWN fixture sits high in the block, y 12 to 15, toward the low-x side.
        assertEquals(List.of(2.0, 12.0, 6.0, 5.0, 15.0, 10.0), List.of(t0.x1, t0.y1, t0.z1, t0.x2, t0.y2, t0.z2));

        BlockPos square = new BlockPos(3, 66, 0);
        host.ceilingLamp(square, ModItems.SQUARE_CEILING_FIXTURE_ITEM.get());
        BlockState squareState = host.level.getBlockState(square);
        assertEquals(Direction.DOWN, squareState.getValue(IndustrialFixtureBlock.FACING));
        // Same facing, but the square panel's terminal 0 starts at x 0.5 instead of 2.0.
        assertEquals(0.5, ((TerminalBoundingBox) ((LampBaseBlock) squareState.getBlock()).terminal(squareState, 0)).x1);

        // A NORTH fixture hangs on the block to its south: the body is flush with that side.
        BlockPos wall = host.mountedLamp(new BlockPos(6, 66, 0), Direction.NORTH, ModItems.INDUSTRIAL_FIXTURE_ITEM.get()).getBlockPos();
        BlockState north = host.level.getBlockState(wall);
        assertEquals(Direction.NORTH, north.getValue(IndustrialFixtureBlock.FACING));
        // This is the DOWN box turned: the depth from 1 to 16 now runs along z, against the
        // support on the south side.
        assertEquals(Block.box(2.5, 2.5, 1, 13.5, 13.5, 16), north.getShape(host.level, wall));
    }

    @Test
    void sconceGoesOnlyOnAWallSide() {
        BlockPos wall = new BlockPos(0, 64, 0);
        host.level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        ItemStack sconce = new ItemStack(ModItems.WALL_SCONCE_ITEM.get());
        // Clicking the top of a block is refused: nothing is placed, and the stack keeps its one
        // item.
        host.use(sconce, wall, Direction.UP);
        assertTrue(host.level.getBlockState(wall.above()).isAir());
        assertEquals(1, sconce.getCount());

        host.use(sconce, wall, Direction.SOUTH);
        BlockState placed = host.level.getBlockState(wall.relative(Direction.SOUTH));
        assertEquals(Direction.SOUTH, placed.getValue(IndustrialFixtureBlock.FACING));
        // The sconce is a thin plate, z 0 to 3, against the wall block to its north. Survival
        // placement uses up the item.
        assertEquals(Block.box(3, 3, 0, 13, 13, 3), placed.getShape(host.level, wall.relative(Direction.SOUTH)));
        assertEquals(0, sconce.getCount());
    }

    @Test
    void wrenchStepsTheSconceAndTurnsOtherFixturesWithoutAMenu() {
        ItemStack wrench = new ItemStack(new WrenchItem(new Item.Properties()));
        BlockPos sconce = new BlockPos(5, 64, 0);
        host.level.setBlock(sconce, ModBlocks.WALL_SCONCE.get().defaultBlockState().setValue(IndustrialFixtureBlock.FACING, Direction.NORTH), 3);
        // Each wrench click, whatever face is hit, steps the sconce one quarter clockwise seen
        // from above, from NORTH round to NORTH again.
        for (Direction next : List.of(Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.NORTH)) {
            host.use(wrench, sconce, Direction.UP);
            assertEquals(next, host.level.getBlockState(sconce).getValue(IndustrialFixtureBlock.FACING));
        }
        host.level.setBlock(pos, ModBlocks.INDUSTRIAL_FIXTURE.get().defaultBlockState().setValue(IndustrialFixtureBlock.FACING, Direction.NORTH), 3);
        host.use(wrench, pos, Direction.UP);
        // On the industrial fixture, a click on the top face turns NORTH to EAST. A click on the
        // EAST face then leaves the EAST-facing fixture as it is.
        assertEquals(Direction.EAST, host.level.getBlockState(pos).getValue(IndustrialFixtureBlock.FACING));
        host.use(wrench, pos, Direction.EAST);
        assertEquals(Direction.EAST, host.level.getBlockState(pos).getValue(IndustrialFixtureBlock.FACING));
        assertNull(host.player.containerMenu);
    }

    @Test
    void bulbInstallsOnlyIntoAnEmptyFixtureAndCreativeKeepsIt() {
        LampBaseBlockEntity lamp = host.ceilingLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        ItemStack bulbs = new ItemStack(ModItems.LED_BULB.get(), 2);
        // With two LED bulbs in hand, one goes in and one stays in the stack.
        host.use(bulbs, pos, Direction.DOWN);
        assertTrue(lamp.getBulb().is(ModItems.LED_BULB.get()));
        assertEquals(1, bulbs.getCount());
        ItemStack other = new ItemStack(ModItems.INCANDESCENT_BULB.get());
        // A fixture that already holds a bulb refuses a second: the fitted LED and the other stack
        // are unchanged, and no menu opens.
        host.use(other, pos, Direction.DOWN);
        assertTrue(lamp.getBulb().is(ModItems.LED_BULB.get()));
        assertEquals(1, other.getCount());
        assertNull(host.player.containerMenu);

        LampBaseBlockEntity second = host.ceilingLamp(new BlockPos(3, 66, 0), ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        // In creative the bulb still installs, but the stack is not used up.
        host.player.getAbilities().instabuild = true;
        host.use(other, second.getBlockPos(), Direction.DOWN);
        assertTrue(second.getBulb().is(ModItems.INCANDESCENT_BULB.get()));
        assertEquals(1, other.getCount());
    }

    @Test
    void sneakUseTakesTheBulbOutWithItsWearOrDropsItWhenTheInventoryIsFull() {
        LampBaseBlockEntity lamp = host.ceilingLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        host.use(wornBulb(ModItems.LED_BULB.get(), 1234.0), pos, Direction.DOWN);
        // On install, the bulb's stored wear becomes the lamp's accumulated wear.
        assertEquals(1234.0, lamp.getAccumulatedWear());
        host.player.setShiftKeyDown(true);
        // Sneak-use with an empty hand moves the bulb into the selected slot, carrying the same
        // wear.
        host.use(ItemStack.EMPTY, pos, Direction.DOWN);
        ItemStack taken = host.player.getInventory().getSelected();
        assertTrue(lamp.getBulb().isEmpty());
        assertEquals(1234.0, wearOf(taken));

        host.player.setShiftKeyDown(false);
        host.use(taken, pos, Direction.DOWN);
        assertEquals(1234.0, lamp.getAccumulatedWear());
        // All 36 main slots now hold full stacks, so the removed bulb has nowhere to go in the
        // inventory.
        for (int i = 0; i < 36; i++) host.player.getInventory().setItem(i, new ItemStack(ModItems.WALL_SCONCE_ITEM.get(), 64));
        host.player.setShiftKeyDown(true);
        host.use(host.player.getInventory().getSelected(), pos, Direction.DOWN);
        // The only entity in the level is the dropped bulb, which lands at the player's own
        // position.
        ItemEntity dropped = (ItemEntity) host.level.getEntities().get(0);
        assertTrue(dropped.getItem().is(ModItems.LED_BULB.get()));
        assertEquals(host.player.position(), dropped.position());
    }

    private static List<Component> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
    }

    @Test
    void tooltipShowsLifeAndConditionInItsColour() {
        // Incandescent life is 30 days of 24000 each, which is 720000. 360000 is half of that, so
        // 15 days and 50.0% remain, shown in yellow as Aging.
        List<Component> half = tooltip(wornBulb(ModItems.INCANDESCENT_BULB.get(), 360000.0));
        assertEquals("Life Remaining: 15.0 / 30.0 days", half.get(1).getString());
        assertEquals("Condition: 50.0% — Aging", half.get(2).getString());
        assertEquals(ChatFormatting.YELLOW, half.get(2).getStyle().getColor());
        // A fresh LED with no wear key reads 100.0% and green.
        List<Component> fresh = tooltip(new ItemStack(ModItems.LED_BULB.get()));
        assertEquals("Condition: 100.0% — Healthy", fresh.get(2).getString());
        assertEquals(ChatFormatting.GREEN, fresh.get(2).getStyle().getColor());
        // Ninety days of wear on a fluorescent bulb reads 0.0% in red, as fully spent.
        List<Component> spent = tooltip(wornBulb(ModItems.FLUORESCENT_BULB.get(), 90 * 24000.0));
        assertEquals("Condition: 0.0% — Burned Out", spent.get(2).getString());
        assertEquals(ChatFormatting.RED, spent.get(2).getStyle().getColor());
    }

    @Test
    void breakingAFixtureDropsItselfAndItsWornBulb() {
        LampBaseBlockEntity lamp = host.ceilingLamp(pos, ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
        host.use(wornBulb(ModItems.GROW_BULB.get(), 500.0), pos, Direction.DOWN);
        // Breaking through the player's game mode removes the block and its block entity and
        // leaves item entities in the level.
        host.player.gameMode.destroyBlock(pos);
        assertTrue(host.level.getBlockState(pos).isAir());
        assertTrue(lamp.isRemoved());
        List<ItemStack> drops = host.level.getEntities().stream().map(e -> ((ItemEntity) e).getItem()).toList();
        assertEquals(2, drops.size());
        // The fixture item drops first, then the bulb with its 500 wear intact.
        assertTrue(drops.get(0).is(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()));
        assertTrue(drops.get(1).is(ModItems.GROW_BULB.get()));
        assertEquals(500.0, wearOf(drops.get(1)));
    }
}
