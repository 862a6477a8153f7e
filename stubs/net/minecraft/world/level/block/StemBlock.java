// Stand-in for Minecraft's StemBlock: only its type is used here.
package net.minecraft.world.level.block;

/**
 * Has no age property here, unlike Minecraft's StemBlock.
 */
public class StemBlock extends Block {
    public StemBlock(Properties properties) { super(properties); }
}
