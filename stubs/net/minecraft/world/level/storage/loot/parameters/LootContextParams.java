// Stand-in for Minecraft's LootContextParams: the parameters a block's loot gets.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");
    public static final LootContextParam<BlockEntity> BLOCK_ENTITY = new LootContextParam<>("block_entity");

    private LootContextParams() {}
}
