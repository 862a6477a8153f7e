// Stand-in for Power Grid's IElectric: a block with electrical terminals.
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.world.level.block.state.BlockState;

public interface IElectric {
    int terminalCount();
    ITerminalPlacement terminal(BlockState state, int index);
}
