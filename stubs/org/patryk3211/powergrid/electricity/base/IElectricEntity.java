// Stand-in for Power Grid's IElectricEntity: a block entity that builds its part of the circuit.
package org.patryk3211.powergrid.electricity.base;

import org.patryk3211.powergrid.electricity.sim.Circuit;
import org.patryk3211.powergrid.electricity.sim.SwitchedWire;

public interface IElectricEntity {
    void buildCircuit(CircuitBuilder builder);

    class CircuitBuilder {
        private final Circuit circuit;
        private final Object owner;
        private Circuit.Node[] terminals = new Circuit.Node[0];

        public CircuitBuilder(Circuit circuit, Object owner) { this.circuit = circuit; this.owner = owner; }

        public void setTerminalCount(int count) { terminals = new Circuit.Node[count]; }

        public Circuit.Node terminalNode(int index) {
            if (terminals[index] == null) terminals[index] = circuit.node();
            return terminals[index];
        }

        public Circuit.Wire connect(double resistance, Circuit.Node a, Circuit.Node b) { return circuit.add(new Circuit.Wire(a, b, resistance, owner)); }

        public SwitchedWire connectSwitch(double resistance, Circuit.Node a, Circuit.Node b, boolean closed) {
            return circuit.add(new SwitchedWire(a, b, resistance, owner, closed));
        }

        public Circuit.Node[] terminals() { return terminals; }
    }
}
