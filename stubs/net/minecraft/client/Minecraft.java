// Stand-in for the Minecraft client: its level, player, screen, models and block entity rendering.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public Player player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Font font = new Font();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(blockRenderer);

    public static Minecraft getInstance() { return INSTANCE; }

    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    /**
     * Always inits at 320 by 240 and never calls removed on the old screen; Minecraft uses the
     * scaled window size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 320, 240);
    }

    /**
     * Minecraft has no such method; it renders every block entity into a consumer that keeps
     * nothing.
     */
    public void renderBlockEntities(float partialTick) {
        blockRenderer.getModelRenderer().clear();
        for (BlockEntity entity : level.blockEntities()) blockEntityRenderDispatcher.render(entity, partialTick, new PoseStack(), type -> new VertexConsumer() { });
    }
}
