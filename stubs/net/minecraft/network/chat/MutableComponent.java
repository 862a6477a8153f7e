// Stand-in for Minecraft's MutableComponent: text with a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = new Style(null);

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent withStyle(ChatFormatting format) { style = new Style(format); return this; }
    @Override public Style getStyle() { return style; }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        // String.format throws on a pattern it rejects; Minecraft's falls back to showing the key.
        return String.format(Language.getInstance().getOrDefault(key), resolved);
    }

    @Override public String toString() { return getString(); }
}
