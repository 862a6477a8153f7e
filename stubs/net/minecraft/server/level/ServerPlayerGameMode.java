// Stand-in for Minecraft's ServerPlayerGameMode: a player's use of a stack on a block, and breaking a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        // Unlike Minecraft, sneaking with an item never skips the block's handling here, and no
        // spectator or cooldown check is made.
        ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
        if (result.consumesAction()) return result.result();
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult plain = state.useWithoutItem(level, player, hit);
            if (plain.consumesAction()) return plain;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity entity = level.getBlockEntity(pos);
        if (!level.removeBlock(pos, false)) return false;
        if (!player.getAbilities().instabuild) {
            for (ItemStack drop : Block.getDrops(state, level, pos, entity))
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
        }
        return true;
    }
}
