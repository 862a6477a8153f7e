// Stand-in for Minecraft's Vec3: a point or offset in the world.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record Vec3(double x, double y, double z) {
    public static Vec3 atCenterOf(BlockPos pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public double distanceToSqr(Vec3 o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }
}
