// Stand-in for Minecraft's ClipContext: a ray from one point to another.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext collisionContext) {
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    public enum Block { COLLIDER, OUTLINE }
    /**
     * Only NONE here; Minecraft also has SOURCE_ONLY, ANY and WATER.
     */
    public enum Fluid { NONE }
}
