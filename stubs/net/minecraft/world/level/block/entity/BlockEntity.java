// Stand-in for Minecraft's BlockEntity: data kept at a block, saved and sent to the client.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState blockState;
    private boolean removed;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }
    /**
     * Empty here; in Minecraft it marks the chunk for saving and updates neighbouring comparators.
     */
    public void setChanged() { }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { }
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return null; }
    public void onDataPacket(ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) { loadWithComponents(packet.getTag(), registries); }
}
