// Stand-in for Minecraft's BlockItem: places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState state = block.getStateForPlacement(place);
        // Only air is replaced here, with no survival or collision check, unlike Minecraft, which
        // accepts any replaceable block.
        if (state == null || !place.getLevel().getBlockState(place.getClickedPos()).isAir()) return InteractionResult.FAIL;
        BlockItemStateProperties stored = context.getItemInHand().get(DataComponents.BLOCK_STATE);
        if (stored != null) state = stored.apply(state);
        place.getLevel().setBlock(place.getClickedPos(), state, Block.UPDATE_ALL);
        if (!context.getPlayer().getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(place.getLevel().isClientSide);
    }
}
