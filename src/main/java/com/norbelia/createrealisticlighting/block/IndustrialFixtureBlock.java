/*
 * Defines the block state of a mountable lamp fixture: the direction it faces, which bulb kind is
 * fitted and its dye colour, added on top of whatever LampBaseBlock already declares. Placement
 * sets only FACING, taken from the clicked face, so a new fixture always starts with no bulb (kind
 * 0) and in gray. BULB_KIND and COLOR change later through setValue on the placed state.
 */
package com.norbelia.createrealisticlighting.block;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Fixture that faces any of the six directions, records the installed bulb kind (0 none, 1
 * incandescent, 2 fluorescent, 3 LED, 4 grow) and has a dye colour.
 */
public class IndustrialFixtureBlock extends LampBaseBlock implements IWrenchable {
    public static final MapCodec<IndustrialFixtureBlock> CODEC = BlockBehaviour.simpleCodec(IndustrialFixtureBlock::new);
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    /**
     * Only 0 to 4 are valid, and setValue with any other number throws.
     */
    public static final IntegerProperty BULB_KIND = IntegerProperty.create("bulb_kind", 0, 4);
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);

    public IndustrialFixtureBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // defaultBlockState() here already carries the base class's properties, so those keep
        // their defaults and only the three new ones are pinned.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.UP)
                .setValue(BULB_KIND, 0)
                .setValue(COLOR, DyeColor.GRAY));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call keeps LampBaseBlock's own properties, such as LIT, in the definition;
        // without it, getValue(LIT) on a fixture would throw.
        super.createBlockStateDefinition(builder);
        builder.add(FACING, BULB_KIND, COLOR);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face becomes FACING directly. Clicking the underside of a ceiling block
        // gives DOWN, with the fixture in the block below.
        return this.defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}
