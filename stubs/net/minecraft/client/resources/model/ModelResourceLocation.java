// Stand-in for Minecraft's ModelResourceLocation: a model id with its variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
    public static ModelResourceLocation standalone(ResourceLocation id) { return new ModelResourceLocation(id, "standalone"); }
    @Override public String toString() { return id + "#" + variant; }
}
