// Stand-in for Minecraft's Entity: something with a level and a position.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * This only stores the point, while the real setPos also moves the bounding box.
     */
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
}
