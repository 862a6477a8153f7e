// Stand-in for Power Grid's SwitchedWire: a resistor that conducts only while closed.
package org.patryk3211.powergrid.electricity.sim;

public class SwitchedWire extends Circuit.Wire {
    private boolean closed;

    public SwitchedWire(Circuit.Node a, Circuit.Node b, double resistance, Object owner, boolean closed) {
        super(a, b, resistance, owner);
        this.closed = closed;
    }

    public void setState(boolean closed) { this.closed = closed; }
    public boolean getState() { return closed; }
    @Override boolean conducts() { return closed; }
}
