// Stand-in for Power Grid's IDecoratedTerminal: terminal decoration kinds.
package org.patryk3211.powergrid.electricity.base;

public interface IDecoratedTerminal {
    String CONNECTOR = "connector";
}
