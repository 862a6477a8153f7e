// Stand-in for Minecraft's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    /**
     * In Minecraft RandomSource is an interface, not a Random subclass.
     */
    public RandomSource(long seed) { super(seed); }
}
