/*
 * Loads the mod and starts a server with one player at (0.5, 64, 3.5) in its constructor, so every
 * new Host is a fresh world. use puts the given stack in the selected slot and clicks the centre
 * of a block face with it; the caller keeps the same stack object, so it sees any change to the
 * count. mountedLamp, ceilingLamp and the poweredLamp overloads build on use in order: stone
 * support, fixture on a face, an optional bulb, then a source across terminals 0 and 1.
 */
package com.norbelia.createrealisticlighting;

import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.patryk3211.powergrid.electricity.sim.Circuit;

/** A started server with one player, and the few steps the tests repeat. */
public class Host {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public Host() {
        try {
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = new MinecraftServer();
        level = server.overworld();
        player = server.addPlayer(0.5, 64, 3.5);
    }

    public InteractionResult use(ItemStack stack, BlockPos pos, Direction face) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Places a fixture item on the given face of a stone block at support. */
    public LampBaseBlockEntity mountedLamp(BlockPos support, Direction face, Item fixture) {
        level.setBlock(support, Blocks.STONE.defaultBlockState(), 3);
        use(new ItemStack(fixture), support, face);
        // The fixture lands in the neighbour of support on the clicked face; for example, DOWN
        // from (0, 67, 0) gives (0, 66, 0).
        return (LampBaseBlockEntity) level.getBlockEntity(support.relative(face));
    }

    /** Places a fixture item under a stone ceiling at pos.above(), facing down. */
    public LampBaseBlockEntity ceilingLamp(BlockPos pos, Item fixture) {
        return mountedLamp(pos.above(), Direction.DOWN, fixture);
    }

    /** A mounted lamp with a bulb, fed by a source of the given voltage across terminals 0 and 1. */
    public Circuit.Source poweredLamp(BlockPos support, Direction face, Item fixture, Item bulb, double volts) {
        LampBaseBlockEntity lamp = mountedLamp(support, face, fixture);
        // A null bulb leaves the fixture empty. Otherwise the bulb is used on the lamp's own
        // position with the same face.
        if (bulb != null) use(new ItemStack(bulb), lamp.getBlockPos(), face);
        return Circuit.source(lamp, 0, lamp, 1, volts, 0.01);
    }

    /** A ceiling lamp at pos with a bulb, fed as above. */
    public Circuit.Source poweredLamp(BlockPos pos, Item fixture, Item bulb, double volts) {
        // Here pos is the lamp itself, so its support is the block above it.
        return poweredLamp(pos.above(), Direction.DOWN, fixture, bulb, volts);
    }

    public LampBaseBlockEntity lamp(BlockPos pos) {
        return (LampBaseBlockEntity) level.getBlockEntity(pos);
    }
}
