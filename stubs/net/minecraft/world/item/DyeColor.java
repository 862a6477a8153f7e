// Stand-in for Minecraft's DyeColor: the sixteen dyes with their ids.
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;

import java.util.Locale;

public enum DyeColor implements StringRepresentable {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int getId() { return ordinal(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
}
