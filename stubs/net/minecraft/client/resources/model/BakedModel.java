// Stand-in for Minecraft's BakedModel: the id a model was baked from, or the missing model.
package net.minecraft.client.resources.model;

public record BakedModel(ModelResourceLocation id, boolean missing) {
}
