// Stand-in for Minecraft's ResourceKey: a typed registry name.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> root(String path) { return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path)); }
}
