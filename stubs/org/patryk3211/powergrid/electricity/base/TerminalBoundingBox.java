// Stand-in for Power Grid's TerminalBoundingBox: a terminal's box in pixels, with its colour.
package org.patryk3211.powergrid.electricity.base;

public class TerminalBoundingBox implements ITerminalPlacement {
    public final String decoration;
    public final double x1, y1, z1, x2, y2, z2;
    public int color;

    public TerminalBoundingBox(String decoration, double x1, double y1, double z1, double x2, double y2, double z2) {
        this.decoration = decoration;
        this.x1 = x1; this.y1 = y1; this.z1 = z1;
        this.x2 = x2; this.y2 = y2; this.z2 = z2;
    }

    public TerminalBoundingBox withColor(int color) { this.color = color; return this; }
}
