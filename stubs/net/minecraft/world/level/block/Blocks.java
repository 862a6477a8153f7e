// Stand-in for Minecraft's Blocks: air, a full stone block, a redstone block and wheat.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    /**
     * Air keeps the MODEL render shape here; Minecraft's air block is INVISIBLE.
     */
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().noLootTable()) {
        @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
    });
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of()) {
        @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
    });
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission()));

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
        return block;
    }

    private Blocks() {}
}
