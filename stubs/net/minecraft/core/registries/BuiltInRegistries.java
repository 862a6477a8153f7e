// Stand-in for Minecraft's BuiltInRegistries: the game's registries, found by key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.Map;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    /**
     * Only these five registries exist, so byKey gives null for any other key, unlike Minecraft's
     * full set.
     */
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.BLOCK, BLOCK, Registries.ITEM, ITEM,
            Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE, Registries.MENU, MENU, Registries.CREATIVE_MODE_TAB, CREATIVE_MODE_TAB);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) BY_KEY.get(key); }

    private BuiltInRegistries() {}
}
