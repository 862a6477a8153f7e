/*
 * Works out where light nodes should sit around an LED fixture, and places or releases them.
 * desired returns two samplings of positions within MAX_RADIUS that a ray from the fixture's face
 * reaches: air just above solid ground beneath the fixture on a 2-block grid, and open air in the
 * surrounding volume on a 4-block grid. add puts a node block into each air position and registers
 * the fixture as an owner, with a brightness set by distance and shadowing. remove withdraws the
 * fixture from the node block entities at the given positions.
 */
package com.norbelia.createrealisticlighting.logic;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.blockentity.LedLightNodeBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class LedExtendedLighting {
    /**
     * Limit in blocks for every node, checked as a 3D distance from the fixture; it is also the
     * distance at which strength reaches its minimum of 1.
     */
    private static final int MAX_RADIUS = 24;
    private static final int SURFACE_STEP = 2;
    private static final int VOLUME_STEP = 4;
    /**
     * How far below the fixture each column is searched for ground.
     */
    private static final int MAX_SURFACE_DROP = 16;

    private LedExtendedLighting() {
    }

    public static Set<BlockPos> desired(Level level, BlockPos fixture, BlockState fixtureState) {
        Set<BlockPos> result = new HashSet<>();
        // A fixture state without FACING yields an empty set.
        if (!fixtureState.hasProperty(IndustrialFixtureBlock.FACING)) {
            return result;
        }
        Direction facing = fixtureState.getValue(IndustrialFixtureBlock.FACING);
        Vec3 from = rayOrigin(fixture, facing);

        // Place nodes just above visible solid ground below the fixture.
        for (int dx = -MAX_RADIUS; dx <= MAX_RADIUS; dx += SURFACE_STEP) {
            for (int dz = -MAX_RADIUS; dz <= MAX_RADIUS; dz += SURFACE_STEP) {
                // Keeps the surface grid within a circle of radius 24. withinRadius below then
                // also bounds the 3D distance, so ground found far below near the rim is dropped.
                if (dx * dx + dz * dz > MAX_RADIUS * MAX_RADIUS) {
                    continue;
                }
                BlockPos surfaceAir = findVisibleSurfaceAir(level, fixture, dx, dz, from);
                if (surfaceAir != null && withinRadius(fixture, surfaceAir)) {
                    result.add(surfaceAir.immutable());
                }
            }
        }

        // Sparse sampling of the open volume around the fixture.
        for (int dx = -MAX_RADIUS; dx <= MAX_RADIUS; dx += VOLUME_STEP) {
            for (int dy = -MAX_RADIUS; dy <= MAX_RADIUS; dy += VOLUME_STEP) {
                for (int dz = -MAX_RADIUS; dz <= MAX_RADIUS; dz += VOLUME_STEP) {
                    BlockPos target = fixture.offset(dx, dy, dz);
                    // The fixture's own position is skipped, and only air or existing node
                    // positions qualify.
                    if (target.equals(fixture) || !withinRadius(fixture, target) || !canPlaceNode(level, target)) {
                        continue;
                    }
                    if (clearRay(level, from, target)) {
                        result.add(target.immutable());
                    }
                }
            }
        }
        return result;
    }

    private static BlockPos findVisibleSurfaceAir(Level level, BlockPos fixture, int dx, int dz, Vec3 from) {
        int x = fixture.getX() + dx;
        int z = fixture.getZ() + dz;
        // Walks down from the block below the fixture and stops at the first full-collision block
        // with a placeable spot above it. A column that leaves the world or the loaded area first
        // yields null.
        for (int y = fixture.getY() - 1; y >= fixture.getY() - MAX_SURFACE_DROP; y--) {
            BlockPos ground = new BlockPos(x, y, z);
            BlockPos above = ground.above();
            if (!level.isInWorldBounds(ground) || !level.isInWorldBounds(above)
                    || !level.hasChunkAt(ground) || !level.hasChunkAt(above)) {
                return null;
            }
            if (level.getBlockState(ground).isCollisionShapeFullBlock(level, ground)
                    && canPlaceNode(level, above)) {
                // The first such ground decides the column: if the ray to the spot above it is
                // blocked, the column gives no node and lower ground is not searched.
                return clearRay(level, from, above) ? above : null;
            }
        }
        return null;
    }

    private static boolean withinRadius(BlockPos fixture, BlockPos pos) {
        return pos.distSqr(fixture) <= MAX_RADIUS * MAX_RADIUS;
    }

    private static boolean canPlaceNode(Level level, BlockPos pos) {
        if (!level.isInWorldBounds(pos) || !level.hasChunkAt(pos)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        // Existing node blocks count as placeable, so a fixture can be given positions where nodes
        // are already placed.
        return state.isAir() || state.is(ModBlocks.LED_LIGHT_NODE.get());
    }

    private static Vec3 rayOrigin(BlockPos fixture, Direction facing) {
        return Vec3.atCenterOf(fixture).add(
                facing.getStepX() * 0.65D,
                facing.getStepY() * 0.65D,
                facing.getStepZ() * 0.65D
        );
    }

    private static boolean clearRay(Level level, Vec3 from, BlockPos target) {
        Vec3 to = Vec3.atCenterOf(target);
        BlockHitResult hit = level.clip(new ClipContext(
                from,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));
        // The target counts as visible when the ray hits nothing, or when it stops at the target
        // block itself.
        return hit.getType() == HitResult.Type.MISS || hit.getBlockPos().equals(target);
    }

    /**
     * Falls linearly from 15 at the fixture to 1 at MAX_RADIUS and beyond. At distance 12,
     * 14·12/24 = 7, so the result is 8; at 24 the result is 1.
     */
    public static int strength(BlockPos fixture, BlockPos node, BlockState state) {
        double distance = Math.sqrt(node.distSqr(fixture));
        return Math.max(1, Math.min(
                15,
                15 - (int) Math.round(14.0D * Math.min(distance, MAX_RADIUS) / MAX_RADIUS)
        ));
    }

    private static int shadowAdjustedStrength(Level level, BlockPos fixture, BlockPos node, BlockState fixtureState, Vec3 from) {
        int base = strength(fixture, node, fixtureState);
        // Nodes whose base is already 2 or below keep the distance strength, as do fixtures
        // without a facing (from is null).
        if (base <= 2 || from == null) {
            return base;
        }

        // Dim nodes whose horizontal surroundings are hidden from the fixture.
        int occluded = 0;
        // Probes the four points two blocks north, south, east and west of the node. A probe
        // outside the world or in an unloaded chunk never counts as occluded.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos sample = node.relative(direction, 2);
            if (level.isInWorldBounds(sample) && level.hasChunkAt(sample) && !clearRay(level, from, sample)) {
                occluded++;
            }
        }
        // Three or four blocked probes take off 2 and two take off 1, never going below 1; for
        // example, a base of 8 with three blocked probes gives 6.
        int reduction = occluded >= 3 ? 2 : occluded == 2 ? 1 : 0;
        return Math.max(1, base - reduction);
    }

    public static void remove(Level level, BlockPos fixture, Set<BlockPos> positions) {
        for (BlockPos p : positions) {
            // Skips unloaded positions and any position that no longer holds a node block entity;
            // this withdraws only this fixture's ownership.
            if (!level.hasChunkAt(p) || !(level.getBlockEntity(p) instanceof LedLightNodeBlockEntity node)) {
                continue;
            }
            node.removeOwner(fixture);
        }
    }

    public static void add(Level level, BlockPos fixture, BlockState fixtureState, Set<BlockPos> positions) {
        // The ray origin is computed once for all positions. It is null when the state lacks
        // FACING, which turns off shadow dimming.
        Vec3 from = fixtureState.hasProperty(IndustrialFixtureBlock.FACING)
                ? rayOrigin(fixture, fixtureState.getValue(IndustrialFixtureBlock.FACING))
                : null;
        for (BlockPos p : positions) {
            if (!level.hasChunkAt(p)) {
                continue;
            }
            BlockState at = level.getBlockState(p);
            // Only air is replaced with a node block, using UPDATE_ALL so that neighbours and
            // clients are notified. A position taken by another block fails the check below unless
            // it already holds a node.
            if (at.isAir()) {
                level.setBlock(p, ModBlocks.LED_LIGHT_NODE.get().defaultBlockState(), Block.UPDATE_ALL);
            }
            // Registers this fixture on the node with its shadow-adjusted strength, whether the
            // node was just placed or already existed.
            if (level.getBlockEntity(p) instanceof LedLightNodeBlockEntity node) {
                node.addOwner(fixture, shadowAdjustedStrength(level, fixture, p, fixtureState, from));
            }
        }
    }
}
