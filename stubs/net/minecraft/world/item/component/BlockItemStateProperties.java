// Stand-in for Minecraft's BlockItemStateProperties: block state values stored on a stack by name.
package net.minecraft.world.item.component;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Map;

public record BlockItemStateProperties(Map<String, String> properties) {
    public <T extends Comparable<T>> T get(Property<T> property) {
        String value = properties.get(property.getName());
        return value == null ? null : property.getValue(value).orElse(null);
    }

    public BlockState apply(BlockState state) {
        for (Property<?> property : state.getProperties()) state = with(state, property);
        return state;
    }

    private <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property) {
        T value = get(property);
        return value == null ? state : state.setValue(property, value);
    }
}
