// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

import java.util.Iterator;
import java.util.List;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return fromStep(-x, -y, -z); }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }

    /**
     * A face along the axis comes back unchanged, e.g. UP about Y gives UP; Minecraft's throws for
     * it.
     */
    public Direction getClockWise(Axis axis) {
        return switch (axis) {
            case X -> fromStep(x, z, -y);
            case Y -> fromStep(-z, y, x);
            case Z -> fromStep(y, -x, z);
        };
    }

    private static Direction fromStep(int x, int y, int z) {
        for (Direction d : values()) if (d.x == x && d.y == y && d.z == z) return d;
        return null;
    }

    public enum Axis {
        X, Y, Z;
        public boolean isHorizontal() { return this != Y; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
