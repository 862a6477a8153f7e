// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack split(int n) {
        ItemStack taken = copyWithCount(Math.min(n, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || a.components.equals(b.components));
    }

    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }

    /**
     * The custom name component is not consulted here, unlike Minecraft, which shows it in place
     * of the translated name.
     */
    public Component getHoverName() { return Component.translatable(isEmpty() ? "block.minecraft.air" : item.getDescriptionId()); }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        if (!isEmpty()) item.appendHoverText(this, context, lines, flag);
        return lines;
    }

    /**
     * Only id, count and custom data are saved, under keys of this stub's own layout, where
     * Minecraft's codec writes every changed component under components; parseOptional reads this
     * same layout back.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) tag.put("custom_data", data.copyTag());
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        if (tag.contains("custom_data", Tag.TAG_COMPOUND)) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("custom_data")));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + item; }
}
