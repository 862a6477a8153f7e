/*
 * Tracks which lamps light this node block and at what level. Lamps register through addOwner and
 * removeOwner, keyed by packed position. The block's LIGHT property follows the highest owner
 * level, and the block becomes air once no owners remain. Every 100 ticks, staggered by position,
 * serverTick drops owners that are gone, are no longer active LED lamps, or no longer list this
 * node; owners in unloaded chunks are kept. Owners are saved as a list of Fixture/Light entries.
 */
package com.norbelia.createrealisticlighting.blockentity;

import com.norbelia.createrealisticlighting.block.LedLightNodeBlock;
import com.norbelia.createrealisticlighting.registry.ModBlockEntities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class LedLightNodeBlockEntity extends BlockEntity {
    /**
     * Maps a packed lamp position to the light level that lamp asks for.
     */
    private final Map<Long, Integer> owners = new HashMap<>();

    public LedLightNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LED_LIGHT_NODE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LedLightNodeBlockEntity node) {
        if (Math.floorMod(level.getGameTime() + pos.asLong(), 100L) != 0L) return;
        // Iterates over a copy because removeOwner changes the map.
        for (long packed : new HashSet<>(node.owners.keySet())) {
            BlockPos owner = BlockPos.of(packed);
            if (!level.hasChunkAt(owner)) continue;
            if (!(level.getBlockEntity(owner) instanceof LampBaseBlockEntity lamp)
                    || !lamp.isExtendedLedActive()
                    || !lamp.ownsLedNode(pos)) {
                node.removeOwner(owner);
                // Removing the last owner turns the block into air, which removes this entity, so
                // the loop stops.
                if (node.isRemoved()) return;
            }
        }
    }

    public void addOwner(BlockPos owner, int light) {
        Integer previous = owners.put(owner.asLong(), light);
        // A new owner or a changed level triggers refresh; adding the same level again does
        // nothing.
        if (previous == null || previous != light) refresh();
    }

    public void removeOwner(BlockPos owner) {
        if (owners.remove(owner.asLong()) != null) refresh();
    }

    private void refresh() {
        if (level == null || level.isClientSide) return;
        if (owners.isEmpty()) {
            // Replacing the block with air also removes this entity.
            level.setBlock(worldPosition, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        } else {
            // The strongest owner wins: owners at 10 and 14 give 14. The map is not empty here, so
            // orElse is never used.
            int strength = owners.values().stream().mapToInt(Integer::intValue).max().orElse(1);
            BlockState current = getBlockState();
            if (current.getValue(LedLightNodeBlock.LIGHT) != strength) {
                level.setBlock(worldPosition, current.setValue(LedLightNodeBlock.LIGHT, strength), Block.UPDATE_ALL);
            }
            setChanged();
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        owners.forEach((pos, light) -> { CompoundTag entry = new CompoundTag(); entry.putLong("Fixture", pos); entry.putInt("Light", light); list.add(entry); });
        tag.put("Owners", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owners.clear();
        ListTag list = tag.getList("Owners", CompoundTag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Saved light values are clamped to 1..15 on load.
            owners.put(entry.getLong("Fixture"), Math.max(1, Math.min(15, entry.getInt("Light"))));
        }
    }
}
