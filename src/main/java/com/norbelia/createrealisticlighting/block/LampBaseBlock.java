/*
 * Defines a light fixture block that carries a block entity, takes bulbs by hand and exposes four
 * electrical connection terminals. The block state holds LIT and LIGHT_LEVEL, while the installed
 * bulb lives in the LampBaseBlockEntity. A click with a bulb fills an empty fixture, a shift-click
 * pulls the bulb back out, and a plain click opens the fixture's menu on the server. Terminal
 * boxes and the outline shape follow the FACING property of IndustrialFixtureBlock when the state
 * has one and fall back to UP otherwise. Server-side hooks refresh lighting on neighbor updates,
 * clear LED nodes when the block is replaced, and add the bulb to the block's drops.
 */
package com.norbelia.createrealisticlighting.block;

import com.norbelia.createrealisticlighting.blockentity.LampBaseBlockEntity;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;
import com.norbelia.createrealisticlighting.registry.ModItems;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.IDecoratedTerminal;
import org.patryk3211.powergrid.electricity.base.IElectric;
import org.patryk3211.powergrid.electricity.base.ITerminalPlacement;
import org.patryk3211.powergrid.electricity.base.TerminalBoundingBox;

public class LampBaseBlock extends BaseEntityBlock implements IElectric {
    public static final MapCodec<LampBaseBlock> CODEC = BlockBehaviour.simpleCodec(LampBaseBlock::new);
    /**
     * LIGHT_LEVEL spans 0 to 15, the range of Minecraft block light; the constructor starts every
     * fixture unlit at level 0.
     */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.create("light_level", 0, 15);

    @Override
    public int terminalCount() {
        return 4;
    }

    @Override
    public @Nullable ITerminalPlacement terminal(BlockState state, int index) {
        // Indices outside 0..3 yield null, matching the four terminals reported by terminalCount.
        if (index < 0 || index >= terminalCount())
            return null;
        Direction facing = state.hasProperty(IndustrialFixtureBlock.FACING) ? state.getValue(IndustrialFixtureBlock.FACING) : Direction.UP;

        // Boxes are first laid out in pixel units for an upright fixture: indices 0 and 2 sit on
        // the low and high X sides at z 6..10, and indices 1 and 3 sit on the high and low Z sides
        // at x 6..10, each three pixels deep.
        double x1, z1, x2, z2;
        switch (index) {
            case 0 -> { x1 = 2; z1 = 6; x2 = 5; z2 = 10; }
            case 1 -> { x1 = 6; z1 = 11; x2 = 10; z2 = 14; }
            case 2 -> { x1 = 11; z1 = 6; x2 = 14; z2 = 10; }
            case 3 -> { x1 = 6; z1 = 2; x2 = 10; z2 = 5; }
            default -> { return null; }
        }
        // Example: index 0 starts at x 2..5 and ends at x 0.5..3.5, while index 1 moves from z
        // 11..14 to z 12.5..15.5.
        if (this instanceof SquareCeilingFixtureBlock) {
            // Square ceiling fixture: push each terminal 1.5px further outward
            switch (index) {
                case 0 -> { x1 -= 1.5; x2 -= 1.5; }
                case 1 -> { z1 += 1.5; z2 += 1.5; }
                case 2 -> { x1 += 1.5; x2 += 1.5; }
                case 3 -> { z1 -= 1.5; z2 -= 1.5; }
            }
        }
        // The three-pixel depth goes next to the face opposite FACING: y 1..4 for UP, y 12..15 for
        // DOWN, z 12..15 for NORTH and z 1..4 for SOUTH. For wall facings the second horizontal
        // coordinate becomes the vertical one, and EAST and WEST also swap x with z. Example:
        // index 1 facing DOWN gives (6,12,11)-(10,15,14).
        return switch (facing) {
            case UP -> terminalBox(x1, 1, z1, x2, 4, z2, index);
            case DOWN -> terminalBox(x1, 12, z1, x2, 15, z2, index);
            case NORTH -> terminalBox(x1, z1, 12, x2, z2, 15, index);
            case SOUTH -> terminalBox(x1, z1, 1, x2, z2, 4, index);
            case EAST -> terminalBox(1, z1, x1, 4, z2, x2, index);
            case WEST -> terminalBox(12, z1, x1, 15, z2, x2, index);
        };
    }

    /**
     * Wraps one box as a connector terminal; the color depends only on the index, so it does not
     * change with the facing.
     */
    private static TerminalBoundingBox terminalBox(double x1, double y1, double z1, double x2, double y2, double z2, int idx) {
        // Color by conduit axis: X-axis=red (0,2), Z-axis=blue (1,3)
        int color = (idx == 0 || idx == 2) ? 0xFF3B3B : 0x3B80FF;
        return new TerminalBoundingBox(IDecoratedTerminal.CONNECTOR, x1, y1, z1, x2, y2, z2)
                .withColor(color);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public LampBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(LIT, false)
                .setValue(LIGHT_LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT, LIGHT_LEVEL);
    }

    /**
     * The outline spans 2.5 to 13.5 pixels (0.15625 to 0.84375) across both side axes and 15
     * pixels along the facing axis. It touches the block face opposite FACING and stops one pixel
     * short of the facing side; UP, for instance, covers y 0 to 0.9375.
     */
    private static VoxelShape fixtureShape(BlockState state) {
        Direction facing = state.hasProperty(IndustrialFixtureBlock.FACING) ? state.getValue(IndustrialFixtureBlock.FACING) : Direction.UP;
        return switch (facing) {
            case UP -> Shapes.box(0.15625, 0, 0.15625, 0.84375, 0.9375, 0.84375);
            case DOWN -> Shapes.box(0.15625, 0.0625, 0.15625, 0.84375, 1, 0.84375);
            case NORTH -> Shapes.box(0.15625, 0.15625, 0.0625, 0.84375, 0.84375, 1);
            case SOUTH -> Shapes.box(0.15625, 0.15625, 0, 0.84375, 0.84375, 0.9375);
            case EAST -> Shapes.box(0, 0.15625, 0.15625, 0.9375, 0.84375, 0.84375);
            case WEST -> Shapes.box(0.0625, 0.15625, 0.15625, 1, 0.84375, 0.84375);
        };
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return fixtureShape(state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.createFixture(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper yields a ticker only when the requested type is LAMP_BASE and returns
        // null otherwise, so the cast in the lambda only runs for entities of that type.
        return createTickerHelper(type, ModBlockEntities.LAMP_BASE.get(),
                (world, blockPos, blockState, entity) -> ((LampBaseBlockEntity) entity).tick());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Off-hand clicks are left to default handling, so bulbs go in only from the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!(level.getBlockEntity(pos) instanceof LampBaseBlockEntity fixture)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Returning SKIP_DEFAULT_BLOCK_INTERACTION for a wrench keeps useWithoutItem from opening
        // the menu. Because this check comes before the sneak check, a sneaking wrench click does
        // not remove the bulb either.
        if (held.getItem() instanceof WrenchItem) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // Sneaking with any non-wrench item removes the bulb instead of inserting the held one.
        if (player.isShiftKeyDown()) {
            removeInstalledBulb(level, player, fixture);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        } else if (isBulb(held)) {
            // Insertion runs only on the server and only into an empty fixture; a bulb click on an
            // occupied fixture still reports success, so the menu does not open. One item is
            // copied in and, outside creative mode, one is taken from the held stack.
            if (fixture.getBulb().isEmpty() && !level.isClientSide) {
                fixture.setBulb(held.copyWithCount(1));
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Any other item falls through to useWithoutItem, which opens the menu.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof LampBaseBlockEntity fixture)) {
            return InteractionResult.PASS;
        }
        if (player.isShiftKeyDown()) {
            removeInstalledBulb(level, player, fixture);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // The menu opens only on the server side; the client just returns success.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(fixture, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    private static boolean isBulb(ItemStack stack) {
        return stack.is(ModItems.INCANDESCENT_BULB.get())
                || stack.is(ModItems.FLUORESCENT_BULB.get())
                || stack.is(ModItems.LED_BULB.get())
                || stack.is(ModItems.GROW_BULB.get());
    }

    /**
     * Does nothing on the client or when no bulb is installed. A bulb that cannot be added to the
     * inventory is dropped at the player instead.
     */
    private static void removeInstalledBulb(Level level, Player player, LampBaseBlockEntity fixture) {
        if (level.isClientSide || fixture.getBulb().isEmpty()) {
            return;
        }
        ItemStack bulb = fixture.removeBulb();
        if (!player.getInventory().add(bulb)) {
            player.drop(bulb, false);
        }
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   BlockPos fromPos, boolean moving) {
        super.neighborChanged(state, level, pos, block, fromPos, moving);
        // On the server, each neighbor update asks the block entity to recompute its lighting.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LampBaseBlockEntity fixture) {
            fixture.refreshLighting();
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs only when the block is swapped for a different block, not when just LIT or
        // LIGHT_LEVEL change. It also runs before super.onRemove, which removes the block entity
        // whose LED nodes are cleared here.
        if (!state.is(newState.getBlock()) && !level.isClientSide) {
            if (level.getBlockEntity(pos) instanceof LampBaseBlockEntity fixture) {
                fixture.clearLedNodes();
            }
        }
        super.onRemove(state, level, pos, newState, moving);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = super.getDrops(state, builder);
        // The block entity comes from the loot context, so the bulb joins the normal drops only
        // when that parameter is present and a bulb drop is non-empty.
        BlockEntity entity = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        if (entity instanceof LampBaseBlockEntity fixture) {
            ItemStack bulb = fixture.getBulbDrop();
            if (!bulb.isEmpty()) {
                drops.add(bulb);
            }
        }
        return drops;
    }
}
