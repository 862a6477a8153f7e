// Stand-in for Minecraft's Style: only the text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public ChatFormatting getColor() { return color; }
}
