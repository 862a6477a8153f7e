// Stand-in for Minecraft's ModelBlockRenderer: records each model it is asked to draw and its pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;

public class ModelBlockRenderer {
    public record Drawn(BakedModel model, Matrix4f pose, BlockState state) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int packedLight, int packedOverlay) {
        // Only records the call with a copy of the pose; nothing is drawn, and colour, light and
        // overlay are ignored.
        drawn.add(new Drawn(model, new Matrix4f(pose.pose()), state));
    }

    public List<Drawn> drawn() { return drawn; }
    public void clear() { drawn.clear(); }
}
