// Stand-in for Minecraft's VoxelShape: a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.Arrays;
import java.util.List;

public class VoxelShape {
    private final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) { this.boxes = boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<double[]> boxes() { return boxes; }

    /**
     * Shapes are equal here when their boxes match in order, unlike Minecraft's VoxelShape, which
     * does not override equals.
     */
    @Override public boolean equals(Object o) {
        return o instanceof VoxelShape s && s.boxes.size() == boxes.size()
                && java.util.stream.IntStream.range(0, boxes.size()).allMatch(i -> Arrays.equals(boxes.get(i), s.boxes.get(i)));
    }
    @Override public int hashCode() { return boxes.stream().mapToInt(Arrays::hashCode).sum(); }
}
