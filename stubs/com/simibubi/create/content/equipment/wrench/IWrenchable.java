// Stand-in for Create's IWrenchable: a block the wrench turns.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public interface IWrenchable {
    @SuppressWarnings("unchecked")
    default BlockState getRotatedBlockState(BlockState originalState, Direction targetedFace) {
        // Turns only a property named facing; Create's also turns axis properties.
        for (Property<?> property : originalState.getProperties()) {
            if (property.getName().equals("facing") && originalState.getValue(property) instanceof Direction facing)
                return originalState.setValue((Property<Direction>) property, facing.getClockWise(targetedFace.getAxis()));
        }
        return originalState;
    }

    default InteractionResult onWrenched(BlockState state, UseOnContext context) {
        BlockState rotated = getRotatedBlockState(state, context.getClickedFace());
        // Skips Create's survival check and rotate sound.
        if (!context.getLevel().isClientSide) context.getLevel().setBlock(context.getClickedPos(), rotated, Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }
}
