// Stand-in for Minecraft's Player: inventory, creative flag, sneaking and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean shiftKeyDown;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : offhand; }

    /**
     * The randomly flag is ignored, and the entity appears at the feet without motion, unlike
     * Minecraft's thrown drop.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(level(), position().x(), position().y(), position().z(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
