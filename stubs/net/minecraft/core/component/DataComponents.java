// Stand-in for Minecraft's DataComponents: the stack data kinds the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = new DataComponentType<>("block_state");

    private DataComponents() {}
}
