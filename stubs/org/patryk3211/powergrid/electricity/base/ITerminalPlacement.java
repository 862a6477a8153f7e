// Stand-in for Power Grid's ITerminalPlacement: where a block's terminal sits.
package org.patryk3211.powergrid.electricity.base;

public interface ITerminalPlacement {
}
