// Stand-in for Minecraft's Item: name, stack size, tooltip and use on a block.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

import java.util.List;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) { }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        /**
         * With no setter, every item stacks to 64, where Minecraft's Properties lets each item set
         * its own size.
         */
        private int maxStackSize = 64;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }
}
