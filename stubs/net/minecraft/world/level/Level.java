// Stand-in for Minecraft's Level: block states, block entities and entities of one world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Level implements BlockGetter {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    public final boolean isClientSide;
    public final RandomSource random = new RandomSource(42L);
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public long getGameTime() { return gameTime; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    /**
     * Checks height only; Minecraft also rejects positions past its horizontal limit of 30,000,000
     * blocks on x or z.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= MIN_Y && pos.getY() < MAX_Y; }
    /**
     * Treats every position within the height limits as loaded; Minecraft checks whether that
     * chunk is actually loaded.
     */
    public boolean hasChunkAt(BlockPos pos) { return isInWorldBounds(pos); }
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public List<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }
    public List<Entity> getEntities() { return entities; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!isInWorldBounds(pos) || old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null) {
            entity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block && (entity = block.newBlockEntity(pos, state)) != null) {
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values())
                getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), state.getBlock(), pos, false);
        }
        return true;
    }

    /**
     * Always sets air and ignores moving here; Minecraft leaves the position's fluid in place and
     * adds a moving flag when moving is true.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) entity.setRemoved();
    }

    /**
     * Does nothing here; on a Minecraft server level this sends the changed block to clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values())
            if (getBlockState(pos.relative(d)).getSignal(this, pos.relative(d), d) > 0) return true;
        return false;
    }

    public BlockHitResult clip(ClipContext context) {
        Vec3 a = context.getFrom(), b = context.getTo();
        double[] from = {a.x(), a.y(), a.z()}, d = {b.x() - a.x(), b.y() - a.y(), b.z() - a.z()};
        int[] cell = new int[3], end = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            end[i] = (int) Math.floor(from[i] + d[i]);
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            tDelta[i] = step[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(d[i]);
            tMax[i] = step[i] == 0 ? Double.MAX_VALUE : (step[i] > 0 ? cell[i] + 1 - from[i] : from[i] - cell[i]) * tDelta[i];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = getBlockState(pos);
            for (double[] box : (context.block() == ClipContext.Block.COLLIDER ? state.getCollisionShape(this, pos) : state.getShape(this, pos)).boxes()) {
                double enter = 0, exit = 1;
                int axis = -1;
                for (int i = 0; i < 3 && enter <= exit; i++) {
                    double lo = cell[i] + box[i], hi = cell[i] + box[i + 3];
                    if (d[i] == 0) { if (from[i] < lo || from[i] > hi) enter = 2; continue; }
                    double t1 = (lo - from[i]) / d[i], t2 = (hi - from[i]) / d[i];
                    if (Math.min(t1, t2) > enter) { enter = Math.min(t1, t2); axis = i; }
                    exit = Math.min(exit, Math.max(t1, t2));
                }
                if (enter <= exit) {
                    Direction face = axis < 0 ? Direction.UP : axis == 0 ? (d[0] > 0 ? Direction.WEST : Direction.EAST)
                            : axis == 1 ? (d[1] > 0 ? Direction.DOWN : Direction.UP) : (d[2] > 0 ? Direction.NORTH : Direction.SOUTH);
                    return new BlockHitResult(a.add(d[0] * enter, d[1] * enter, d[2] * enter), face, pos, false);
                }
            }
            if (cell[0] == end[0] && cell[1] == end[1] && cell[2] == end[2]) break;
            int i = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            if (tMax[i] > 1) break;
            cell[i] += step[i];
            tMax[i] += tDelta[i];
        }
        // A miss always reports UP here; Minecraft reports the direction nearest to the reversed
        // ray.
        return BlockHitResult.miss(b, Direction.UP, new BlockPos(end[0], end[1], end[2]));
    }
}
