// Stand-in for Minecraft's RenderType: a named render layer.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType CUTOUT = new RenderType("cutout");

    public static RenderType cutout() { return CUTOUT; }
}
