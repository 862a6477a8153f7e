// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }
    public Collection<Property<?>> getProperties() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // Makes a new object on each call; Minecraft hands back one shared instance for each
        // combination of values.
        return new BlockState(block, copy);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos).equals(Shapes.block()); }
    public int getLightEmission() { return block.properties().lightEmission(this); }
    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }
    public List<net.minecraft.world.item.ItemStack> getDrops(LootParams.Builder builder) { return block.getDrops(this, builder); }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moving) { block.onRemove(this, level, pos, newState, moving); }

    public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {
        block.neighborChanged(this, level, pos, from, fromPos, moving);
    }

    /**
     * Compares block and values; Minecraft's states are shared instances and compare by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + values.toString(); }
}
