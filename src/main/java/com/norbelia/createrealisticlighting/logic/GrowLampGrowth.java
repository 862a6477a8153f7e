/*
 * Speeds up crops lit by a grow lamp by giving one randomly chosen crop in its light an extra
 * random tick. apply scans a cube around the lamp for growing crops that lie inside the beam shape
 * inBeam derives from the lamp's facing and that a ray from the lamp's face reaches. It picks one
 * of them at random, counts every lit grow-bulb lamp covering that crop, and lets the tick through
 * with a probability that shrinks as that count rises. It runs only on the server; a client level
 * returns at once.
 */
package com.norbelia.createrealisticlighting.logic;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class GrowLampGrowth {
    /**
     * Reach of every beam shape in blocks. Each beam shape stays within RANGE on every axis, so
     * the ±RANGE cube scans in apply and countActiveLamps cover every position a beam can reach.
     */
    private static final int RANGE = 5;
    /**
     * Half-width of the square column lit by a downward lamp, and how far above an upward lamp its
     * beam reaches.
     */
    private static final int OVERHEAD_HALF_WIDTH = 2;

    private GrowLampGrowth() {
    }

    public static void apply(Level level, BlockPos lamp) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }

        BlockState lampState = server.getBlockState(lamp);
        if (!lampState.hasProperty(IndustrialFixtureBlock.FACING)) {
            return;
        }
        Direction facing = lampState.getValue(IndustrialFixtureBlock.FACING);
        List<BlockPos> eligible = new ArrayList<>();

        // Scans the 11×11×11 cube (1331 positions) around the lamp. The cheap beam and chunk
        // checks run first, so block states are read and rays are cast only for loaded positions
        // inside the beam.
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -RANGE; dy <= RANGE; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    BlockPos crop = lamp.offset(dx, dy, dz);
                    if (inBeam(lamp, crop, facing) && server.hasChunkAt(crop)) {
                        BlockState state = server.getBlockState(crop);
                        if (isGrowingCrop(state) && unobstructed(server, lamp, crop, facing)) {
                            eligible.add(crop);
                        }
                    }
                }
            }
        }

        if (eligible.isEmpty()) {
            return;
        }

        // Only one crop per call is considered, chosen uniformly, so the chance that any single
        // crop is ticked falls as more crops share the beam.
        BlockPos target = eligible.get(server.random.nextInt(eligible.size()));
        // The calling lamp counts only if it is lit and holds a grow bulb, so coverage can be
        // zero; returning in that case also keeps the division below from dividing by zero.
        int coverage = countActiveLamps(server, target);
        if (coverage == 0) {
            return;
        }

        // Overlapping lamps give diminishing returns per lamp.
        double acceptance = 2.0D * (1.0D - Math.pow(0.5D, coverage)) / coverage;
        if (server.random.nextDouble() >= acceptance) {
            return;
        }

        // Reads the target state again and ticks it only if it is still a growing crop; randomTick
        // runs the block's own random-tick logic.
        BlockState state = server.getBlockState(target);
        if (isGrowingCrop(state)) {
            state.randomTick(server, target, server.random);
        }
    }

    /**
     * Accepts crop, stem and nether wart blocks, and only in states that tick randomly.
     */
    private static boolean isGrowingCrop(BlockState state) {
        return state.isRandomlyTicking()
                && (state.getBlock() instanceof CropBlock
                || state.getBlock() instanceof StemBlock
                || state.getBlock() instanceof NetherWartBlock);
    }

    private static boolean inBeam(BlockPos lamp, BlockPos crop, Direction facing) {
        int dx = crop.getX() - lamp.getX();
        int dy = crop.getY() - lamp.getY();
        int dz = crop.getZ() - lamp.getZ();
        int horizontalSquared = dx * dx + dz * dz;

        // Facing up, the beam is a disc of radius RANGE that runs from one block below the lamp to
        // OVERHEAD_HALF_WIDTH blocks above it.
        if (facing == Direction.UP) {
            return dy >= -1 && dy <= OVERHEAD_HALF_WIDTH && horizontalSquared <= RANGE * RANGE;
        }
        if (facing == Direction.DOWN) {
            // Facing down, the beam is a 5×5 column from one to RANGE blocks below the lamp.
            int depth = -dy;
            return depth >= 1 && depth <= RANGE && Math.abs(dx) <= OVERHEAD_HALF_WIDTH && Math.abs(dz) <= OVERHEAD_HALF_WIDTH;
        }

        // For sideways facings, forward is the distance along the facing and sideways the distance
        // across it, so the beam is a cone whose radius equals forward. For example, facing east,
        // a crop at (+3, +1, +2) has forward 3 and lateral 2²+1² = 5 ≤ 9, so it is lit.
        int forward = dx * facing.getStepX() + dz * facing.getStepZ();
        int sideways = dx * facing.getStepZ() - dz * facing.getStepX();
        int lateral = sideways * sideways + dy * dy;
        return forward >= 1 && forward <= RANGE && lateral <= forward * forward;
    }

    private static boolean unobstructed(ServerLevel level, BlockPos lamp, BlockPos crop, Direction facing) {
        // The ray starts 0.65 from the lamp's centre along its facing, 0.15 past the block face,
        // so it does not begin inside the lamp's own block.
        Vec3 from = Vec3.atCenterOf(lamp).add(
                facing.getStepX() * 0.65D,
                facing.getStepY() * 0.65D,
                facing.getStepZ() * 0.65D
        );
        Vec3 to = Vec3.atCenterOf(crop);
        BlockHitResult hit = level.clip(new ClipContext(
                from,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));
        // The crop counts as reached when the ray hits nothing with a collision shape, or when the
        // first such block it hits is the crop itself.
        return hit.getType() == HitResult.Type.MISS || hit.getBlockPos().equals(crop);
    }

    /**
     * Counts lamps that are lit, have a facing, include the crop in their beam, reach it with a
     * clear ray and hold a grow bulb in a LampBaseBlockEntity. The state checks come first, so
     * rays are cast and block entities looked up only for lit, facing blocks.
     */
    private static int countActiveLamps(ServerLevel level, BlockPos crop) {
        int count = 0;
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -RANGE; dy <= RANGE; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    BlockPos p = crop.offset(dx, dy, dz);
                    if (!level.hasChunkAt(p)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(p);
                    if (!state.hasProperty(LampBaseBlock.LIT) || !state.getValue(LampBaseBlock.LIT) || !state.hasProperty(IndustrialFixtureBlock.FACING)) {
                        continue;
                    }
                    Direction facing = state.getValue(IndustrialFixtureBlock.FACING);
                    if (inBeam(p, crop, facing)
                            && unobstructed(level, p, crop, facing)
                            && level.getBlockEntity(p) instanceof LampBaseBlockEntity fixture
                            && fixture.getBulb().is(ModItems.GROW_BULB.get())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
