// Stand-in for Minecraft's Registry: ids to entries, in registration order.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    /**
     * A repeated id silently replaces the entry here; Minecraft's registry throws.
     */
    public void register(ResourceLocation id, T value) { byId.put(id, value); byValue.put(value, id); }
    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Map<ResourceLocation, T> entries() { return byId; }
}
