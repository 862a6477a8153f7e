// Stand-in for Minecraft's CreativeModeTab: title, icon and the items its generator lists.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon.get(); }

    public List<ItemStack> buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Duplicates are kept here, where Minecraft throws when the same stack is added twice.
        generator.accept(parameters, item -> items.add(new ItemStack(item)));
        return items;
    }

    public interface Output {
        void accept(Item item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
    }
}
