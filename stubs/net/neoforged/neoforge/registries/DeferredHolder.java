// Stand-in for NeoForge's DeferredHolder: a registry entry bound when its registry is filled.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }
    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry entry not present: " + id);
        return value;
    }
}
