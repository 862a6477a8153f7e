// Stand-in for NeoForge's DeferredRegister: creates its entries and binds their holders on RegisterEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) { this.registryKey = registryKey; this.namespace = namespace; }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(key, namespace); }
    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    @SuppressWarnings("unchecked")
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = createHolder(ResourceLocation.fromNamespaceAndPath(namespace, name));
        // A repeated name is kept as a second entry, unlike NeoForge, which throws on a duplicate
        // registration.
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceLocation id) { return new DeferredHolder<>(id); }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() { return entries.keySet(); }

    /**
     * Each call adds another listener, unlike NeoForge, which throws when a register is added to
     * more than one bus.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, this::addEntries); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        Registry<T> registry = BuiltInRegistries.byKey(registryKey);
        entries.forEach((holder, supplier) -> {
            T value = supplier.get();
            registry.register(holder.getId(), value);
            ((DeferredHolder) holder).bind(value);
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        private Blocks(String namespace) { super(Registries.BLOCK, namespace); }

        @SuppressWarnings("unchecked")
        @Override public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) { return (DeferredBlock<B>) super.register(name, supplier); }
        @Override protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceLocation id) { return new DeferredBlock<>(id); }
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super(Registries.ITEM, namespace); }

        @SuppressWarnings("unchecked")
        @Override public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) { return (DeferredItem<I>) super.register(name, supplier); }
        @Override protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceLocation id) { return new DeferredItem<>(id); }
    }
}
