// Stand-in for Minecraft's StateDefinition: the properties of a block and its first state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StateDefinition<O, S> {
    private final BlockState any;

    private StateDefinition(BlockState any) { this.any = any; }

    @SuppressWarnings("unchecked")
    public S any() { return (S) any; }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }

        public StateDefinition<O, S> create() {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
            // Builds one state with each property's first value, unlike Minecraft, which builds
            // every combination of values.
            return new StateDefinition<>(new BlockState((net.minecraft.world.level.block.Block) owner, values));
        }
    }
}
