// Stand-in for Minecraft's BlockBehaviour: a block's overridable behaviour and its properties.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return new MapCodec<>(factory); }

    protected abstract MapCodec<? extends Block> codec();

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean isRandomlyTicking(BlockState state) { return false; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) { }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (!state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (properties.noLootTable || id == null) return drops;
        // Each entry of each pool gives one stack of its named item, and rolls, weights,
        // conditions and functions are not applied, unlike Minecraft's loot tables.
        InputStream in = BlockBehaviour.class.getResourceAsStream("/data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (in == null) return drops;
        JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement pool : table.getAsJsonArray("pools"))
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString()))));
        return drops;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean noLootTable;
        private ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }
        /**
         * mapColor, strength, sound and noOcclusion ignore their input here; Minecraft's
         * Properties store the map colour, hardness and blast resistance, sound set and occlusion
         * flag.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }
        public int lightEmission(BlockState state) { return lightEmission.applyAsInt(state); }
    }
}
