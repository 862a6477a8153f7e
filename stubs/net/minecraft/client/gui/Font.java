// Stand-in for Minecraft's Font: a small AWT font that measures text.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    public final int lineHeight = 9;
    public final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    /**
     * Widths come from AWT monospaced metrics, not Minecraft's glyph widths.
     */
    public int width(String text) { return metrics.stringWidth(text); }
}
