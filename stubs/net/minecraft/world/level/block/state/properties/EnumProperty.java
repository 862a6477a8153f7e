// Stand-in for Minecraft's EnumProperty: enum values by their serialized names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

import java.util.List;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    protected EnumProperty(String name, List<T> values) { super(name, values); }
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) { return new EnumProperty<>(name, List.of(type.getEnumConstants())); }
    @Override public String getName(T value) { return value.getSerializedName(); }
}
