// Stand-in for Minecraft's DataComponentType: a named kind of item stack data.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
