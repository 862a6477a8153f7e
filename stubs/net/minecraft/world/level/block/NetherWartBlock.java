// Stand-in for Minecraft's NetherWartBlock: only its type is used here.
package net.minecraft.world.level.block;

/**
 * Has no age property here, unlike Minecraft's NetherWartBlock, whose age runs from 0 to 3.
 */
public class NetherWartBlock extends Block {
    public NetherWartBlock(Properties properties) { super(properties); }
}
