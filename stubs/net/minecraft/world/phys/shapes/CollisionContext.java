// Stand-in for Minecraft's CollisionContext: no entity.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() { };

    static CollisionContext empty() { return EMPTY; }
}
