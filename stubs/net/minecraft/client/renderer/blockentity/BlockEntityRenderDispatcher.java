// Stand-in for Minecraft's BlockEntityRenderDispatcher: the registered renderer of each block entity type.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.HashMap;
import java.util.Map;

public class BlockEntityRenderDispatcher {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockRenderDispatcher blockRenderer;

    public BlockEntityRenderDispatcher(BlockRenderDispatcher blockRenderer) { this.blockRenderer = blockRenderer; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(BlockEntity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRendererProvider<?> provider = PROVIDERS.get(entity.getType());
        if (provider == null) return;
        BlockEntityRenderer renderer = renderers.computeIfAbsent(entity.getType(), t -> provider.create(new BlockEntityRendererProvider.Context(blockRenderer)));
        // Always full light and overlay 0; Minecraft's reads the light at the block and passes its
        // no-overlay value.
        renderer.render(entity, partialTick, poseStack, buffers, 0xF000F0, 0);
    }
}
