// Stand-in for Minecraft's ItemProperties: the property functions registered for each item.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import java.util.HashMap;
import java.util.Map;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ItemPropertyFunction function) { PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, function); }
    /**
     * Only per-item registrations are found; Minecraft's also falls back to properties shared by
     * all items.
     */
    public static ItemPropertyFunction getProperty(Item item, ResourceLocation id) { return PROPERTIES.getOrDefault(item, Map.of()).get(id); }

    private ItemProperties() {}
}
