// Stand-in for Minecraft's Mth: clamping.
package net.minecraft.util;

public final class Mth {
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int clamp(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    private Mth() {}
}
