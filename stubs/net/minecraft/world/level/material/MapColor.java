// Stand-in for Minecraft's MapColor: a map colour by its RGB.
package net.minecraft.world.level.material;

/**
 * Carries only the colour, unlike Minecraft's MapColor, which also has an id.
 */
public record MapColor(int col) {
    public static final MapColor METAL = new MapColor(0xA7A7A7);
}
