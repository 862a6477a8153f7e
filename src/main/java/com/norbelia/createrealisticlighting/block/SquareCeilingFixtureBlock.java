/*
 * Shares all the block state, placement and wrench behaviour of IndustrialFixtureBlock; the tests
 * show it gets its own terminal box.
 */
package com.norbelia.createrealisticlighting.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Flat ceiling panel; LampBaseBlock and LampFlickerRenderer tell it apart by its class.
 */
public class SquareCeilingFixtureBlock extends IndustrialFixtureBlock {
    public SquareCeilingFixtureBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
