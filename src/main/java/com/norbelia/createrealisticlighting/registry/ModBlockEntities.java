/*
 * Registers the mod's two block entity types under the create_realistic_lighting namespace. The
 * lamp base type is shared by the industrial fixture, square ceiling fixture and wall sconce
 * blocks, all created through createFixture, while the LED light node type belongs to its own
 * block. The suppliers call ModBlocks get(), so they rely on those block entries already being
 * registered when this registry runs.
 */
package com.norbelia.createrealisticlighting.registry;

import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.blockentity.LedLightNodeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create_realistic_lighting");
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LampBaseBlockEntity>> LAMP_BASE =
			BLOCK_ENTITIES.register("lamp_base",
					() -> BlockEntityType.Builder.of(ModBlockEntities::createFixture, ModBlocks.INDUSTRIAL_FIXTURE.get(), ModBlocks.SQUARE_CEILING_FIXTURE.get(), ModBlocks.WALL_SCONCE.get()).build(null));
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LedLightNodeBlockEntity>> LED_LIGHT_NODE =
			BLOCK_ENTITIES.register("led_light_node",
					() -> BlockEntityType.Builder.of(LedLightNodeBlockEntity::new, ModBlocks.LED_LIGHT_NODE.get()).build(null));
	/**
	 * Factory for every lamp base block entity, whichever of the three fixture blocks holds it.
	 */
	public static LampBaseBlockEntity createFixture(BlockPos pos, BlockState state) {
		return new LampBaseBlockEntity(pos, state);
	}
	private ModBlockEntities() {}
}
