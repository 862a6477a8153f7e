// Stand-in for Minecraft's LootContextParam: a typed loot parameter name.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
