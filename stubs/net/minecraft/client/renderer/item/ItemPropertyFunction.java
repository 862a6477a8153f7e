// Stand-in for Minecraft's ItemPropertyFunction: a number a model override can test.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemPropertyFunction {
    float call(ItemStack stack, ClientLevel level, Entity entity, int seed);
}
