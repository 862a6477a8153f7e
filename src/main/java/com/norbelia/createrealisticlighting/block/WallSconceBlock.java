/*
 * Defines a wall-mounted fixture that can only face horizontally, taking FACING from the clicked
 * wall face during placement. Its outline and collision shape is a 10 by 10 pixel plate, three
 * pixels deep, against the wall. Its four terminal boxes are laid out for SOUTH and then rotated
 * about the vertical axis to match FACING. Rotation cycles the facing clockwise as seen from
 * above.
 */
package com.norbelia.createrealisticlighting.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.IDecoratedTerminal;
import org.patryk3211.powergrid.electricity.base.ITerminalPlacement;
import org.patryk3211.powergrid.electricity.base.TerminalBoundingBox;

public class WallSconceBlock extends IndustrialFixtureBlock {
    public WallSconceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each plate touches the block face opposite FACING; SOUTH uses z 0..3, the side toward the
     * wall it was placed on.
     */
    private static final VoxelShape SOUTH = box(3, 3, 0, 13, 13, 3);
    private static final VoxelShape NORTH = box(3, 3, 13, 13, 13, 16);
    private static final VoxelShape WEST = box(13, 3, 3, 16, 13, 13);
    private static final VoxelShape EAST = box(0, 3, 3, 3, 13, 13);

    @Override
    public @Nullable ITerminalPlacement terminal(BlockState state, int index) {
        if (index < 0 || index >= 4) return null;
        // Unrotated layout for SOUTH: indices 0 and 1 form the column at x 2.5..5.5 and indices 2
        // and 3 the column at x 10.5..13.5. Even indices are the upper row at y 9..12 and odd ones
        // the lower row at y 4.5..7.5, all at depth z 0..3.
        double unrotX1 = index < 2 ? 2.5 : 10.5;
        double unrotX2 = index < 2 ? 5.5 : 13.5;
        double unrotY1 = (index % 2 == 0) ? 9 : 4.5;
        double unrotY2 = (index % 2 == 0) ? 12 : 7.5;
        double unrotZ1 = 0;
        double unrotZ2 = 3;
        double x1, y1, z1, x2, y2, z2;
        // Rotation keeps y and moves the boxes onto the other walls. Index 0 becomes x 13..16, z
        // 2.5..5.5 for WEST; x 10.5..13.5, z 13..16 for NORTH; and x 0..3, z 10.5..13.5 for EAST.
        // SOUTH and any vertical facing use the layout unchanged.
        switch (state.getValue(FACING)) {
            case WEST  -> { x1 = 16 - unrotZ2; y1 = unrotY1; z1 = unrotX1;     x2 = 16 - unrotZ1; y2 = unrotY2; z2 = unrotX2;     }
            case NORTH -> { x1 = 16 - unrotX2; y1 = unrotY1; z1 = 16 - unrotZ2; x2 = 16 - unrotX1; y2 = unrotY2; z2 = 16 - unrotZ1; }
            case EAST  -> { x1 = unrotZ1;       y1 = unrotY1; z1 = 16 - unrotX2; x2 = unrotZ2;       y2 = unrotY2; z2 = 16 - unrotX1; }
            default    -> { x1 = unrotX1; y1 = unrotY1; z1 = unrotZ1; x2 = unrotX2; y2 = unrotY2; z2 = unrotZ2; }
        }

        // Color by conduit axis: X-axis=red (0,2), Z-axis=blue (1,3)
        int color = (index == 0 || index == 2) ? 0xFF3B3B : 0x3B80FF;
        return new TerminalBoundingBox(IDecoratedTerminal.CONNECTOR, x1, y1, z1, x2, y2, z2)
                .withColor(color);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case NORTH -> NORTH;
            case WEST -> WEST;
            case EAST -> EAST;
            default -> SOUTH;
        };
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same plate as the outline.
        return getShape(state, level, pos, context);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Clicking a floor or ceiling returns null, so the sconce cannot be placed there.
        return face.getAxis().isHorizontal() ? this.defaultBlockState().setValue(FACING, face) : null;
    }

    @Override
    public BlockState getRotatedBlockState(BlockState originalState, Direction targetedFace) {
        // Steps NORTH to EAST to SOUTH to WEST and back to NORTH, and resets a vertical facing to
        // SOUTH.
        Direction current = originalState.getValue(FACING);
        Direction next = switch (current) {
            case NORTH -> Direction.EAST;
            case EAST -> Direction.SOUTH;
            case SOUTH -> Direction.WEST;
            case WEST -> Direction.NORTH;
            default -> Direction.SOUTH;
        };
        return originalState.setValue(FACING, next);
    }
}
