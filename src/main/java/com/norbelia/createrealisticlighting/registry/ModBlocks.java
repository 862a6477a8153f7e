/*
 * Declares the mod's four blocks in a deferred register. The three lamp fixtures share metal
 * properties whose light level is read from each state's LampBaseBlock.LIGHT_LEVEL. The LED light
 * node is a non-colliding block with zero strength and no loot table that emits the level held in
 * its own LIGHT property.
 */
package com.norbelia.createrealisticlighting.registry;

import com.norbelia.createrealisticlighting.block.IndustrialFixtureBlock;
import com.norbelia.createrealisticlighting.block.LampBaseBlock;
import com.norbelia.createrealisticlighting.block.LedLightNodeBlock;
import com.norbelia.createrealisticlighting.block.SquareCeilingFixtureBlock;
import com.norbelia.createrealisticlighting.block.WallSconceBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("create_realistic_lighting");

	private static BlockBehaviour.Properties properties(String name) {
		return BlockBehaviour.Properties.of();
	}
	private static BlockBehaviour.Properties fixtureProperties(String name) {
		// noOcclusion stops these blocks from hiding faces of neighbouring blocks; the lightLevel
		// lambda reads LIGHT_LEVEL, so every block built with these properties must define that
		// property in its state.
		return properties(name).mapColor(MapColor.METAL).strength(1.5F).sound(SoundType.METAL).noOcclusion().lightLevel(state -> state.getValue(LampBaseBlock.LIGHT_LEVEL));
	}

	public static final DeferredBlock<IndustrialFixtureBlock> INDUSTRIAL_FIXTURE =
			BLOCKS.register("industrial_fixture", () -> new IndustrialFixtureBlock(fixtureProperties("industrial_fixture")));
	public static final DeferredBlock<SquareCeilingFixtureBlock> SQUARE_CEILING_FIXTURE =
			BLOCKS.register("square_ceiling_fixture", () -> new SquareCeilingFixtureBlock(fixtureProperties("square_ceiling_fixture")));
	public static final DeferredBlock<WallSconceBlock> WALL_SCONCE =
			BLOCKS.register("wall_sconce", () -> new WallSconceBlock(fixtureProperties("wall_sconce")));
	public static final DeferredBlock<LedLightNodeBlock> LED_LIGHT_NODE =
			BLOCKS.register("led_light_node", () -> new LedLightNodeBlock(properties("led_light_node").noCollission().noOcclusion().noLootTable().strength(0.0F).lightLevel(state -> state.getValue(LedLightNodeBlock.LIGHT))));
	private ModBlocks() {}
}
