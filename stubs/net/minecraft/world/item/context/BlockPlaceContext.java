// Stand-in for Minecraft's BlockPlaceContext: the position in front of the clicked face, unless that block is air.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) { super(context.getPlayer(), context.getHand(), context.getHitResult()); }

    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        // Only air is replaced here; Minecraft's BlockPlaceContext places into any clicked block
        // that can be replaced.
        return getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getClickedFace());
    }
}
