/*
 * A block with no shape and no rendered model, whose state carries a light level from 1 to 15
 * (default 15). Its block entity does the work, and only on server ticks, because the client gets
 * no ticker. Example finds the brightest node by reading each node state's light emission.
 */
package com.norbelia.createrealisticlighting.block;

import com.norbelia.createrealisticlighting.blockentity.LedLightNodeBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Invisible, shapeless light source placed by LED fixtures; its block entity keeps the owners.
 */
public class LedLightNodeBlock extends BaseEntityBlock {
    public static final MapCodec<LedLightNodeBlock> CODEC = BlockBehaviour.simpleCodec(LedLightNodeBlock::new);
    /**
     * The range has no 0, so setValue(LIGHT, 0) throws. A node always holds some level of light.
     */
    public static final IntegerProperty LIGHT = IntegerProperty.create("light", 1, 15);

    public LedLightNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts from any state of the definition, then pins LIGHT, the only property, to full
        // brightness.
        this.registerDefaultState(this.stateDefinition.any().setValue(LIGHT, 15));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIGHT);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With an empty shape the node can't be targeted or outlined. By default, collision
        // follows this shape too.
        return Shapes.empty();
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE means no block model is drawn, so only the light the node gives off shows.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LedLightNodeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper yields null when the requested type isn't LED_LIGHT_NODE, so other
        // block entity types get no ticker either.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.LED_LIGHT_NODE.get(), LedLightNodeBlockEntity::serverTick);
    }
}
