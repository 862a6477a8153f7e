// Stand-in for Minecraft's GuiGraphics: draws fills and text into an AWT image and keeps the text drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

import org.joml.Vector3f;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image) { graphics = image.createGraphics(); }

    public PoseStack pose() { return pose; }
    public List<String> texts() { return texts; }

    private int[] at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[]{Math.round(p.x), Math.round(p.y)};
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1), b = at(x2, y2);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
    }

    /**
     * The shadow flag is ignored, while Minecraft draws a dark copy one pixel down and right; each
     * string is also kept in texts.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        int[] a = at(x, y);
        // Alpha is always forced opaque; Minecraft does this only when the alpha bits are near
        // zero.
        graphics.setColor(new Color(color | 0xFF000000, true));
        graphics.setFont(font.awtFont);
        graphics.drawString(text, a[0], a[1] + 7);
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
    }
}
