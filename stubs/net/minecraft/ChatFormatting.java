// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses, with their RGB.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only four of Minecraft's formatting codes.
     */
    GRAY(0xAAAAAA), GREEN(0x55FF55), RED(0xFF5555), YELLOW(0xFFFF55);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}
