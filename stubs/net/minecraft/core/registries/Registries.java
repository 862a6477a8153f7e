// Stand-in for Minecraft's Registries: the keys of the registries the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * This stub holds only five registry keys, while the real class declares one for each built-in
 * registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.root("block");
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.root("item");
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = ResourceKey.root("block_entity_type");
    public static final ResourceKey<Registry<MenuType<?>>> MENU = ResourceKey.root("menu");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = ResourceKey.root("creative_mode_tab");

    private Registries() {}
}
