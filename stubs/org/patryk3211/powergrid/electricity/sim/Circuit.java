// Stand-in for Power Grid's simulation: a level's network of nodes, wires and sources, solved by nodal analysis.
package org.patryk3211.powergrid.electricity.sim;

import net.minecraft.world.level.Level;

import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Circuit {
    private static final Map<Level, Circuit> BY_LEVEL = new WeakHashMap<>();
    private final List<Node> nodes = new ArrayList<>();
    private final List<Wire> wires = new ArrayList<>();
    private final List<Source> sources = new ArrayList<>();
    private long solvedAt = Long.MIN_VALUE;

    public static synchronized Circuit of(Level level) { return BY_LEVEL.computeIfAbsent(level, l -> new Circuit()); }

    public static final class Node {
        private double voltage;

        public double voltage() { return voltage; }
    }

    public static class Wire {
        final Node a, b;
        final Object owner;
        private double resistance;

        public Wire(Node a, Node b, double resistance, Object owner) { this.a = a; this.b = b; this.resistance = resistance; this.owner = owner; }

        boolean conducts() { return true; }
        public void setResistance(double resistance) { this.resistance = resistance; }
        public double potentialDifference() { return a.voltage - b.voltage; }
        public double current() { return conducts() ? potentialDifference() / resistance : 0.0D; }
        public double power() { return potentialDifference() * current(); }
    }

    public static final class Source {
        private final Node plus, minus;
        private final double resistance;
        private double volts;

        private Source(Node plus, Node minus, double volts, double resistance) { this.plus = plus; this.minus = minus; this.volts = volts; this.resistance = resistance; }

        public void setVoltage(double volts) { this.volts = volts; }
    }

    public Node node() { Node n = new Node(); nodes.add(n); return n; }
    public <W extends Wire> W add(W wire) { wires.add(wire); solvedAt = Long.MIN_VALUE; return wire; }
    public void remove(Object owner) { wires.removeIf(w -> w.owner == owner); solvedAt = Long.MIN_VALUE; }

    public static void wire(ElectricBlockEntity a, int ta, ElectricBlockEntity b, int tb, double resistance) {
        of(a.getLevel()).add(new Wire(a.terminal(ta), b.terminal(tb), resistance, null));
    }

    public static Source source(ElectricBlockEntity a, int ta, ElectricBlockEntity b, int tb, double volts, double resistance) {
        Source source = new Source(a.terminal(ta), b.terminal(tb), volts, resistance);
        of(a.getLevel()).sources.add(source);
        return source;
    }

    public void solve(long tick) {
        if (tick == solvedAt) return;
        solvedAt = tick;
        Map<Node, Node> parent = new HashMap<>();
        for (Node n : nodes) parent.put(n, n);
        for (Wire w : wires) if (w.conducts()) union(parent, w.a, w.b);
        for (Source s : sources) union(parent, s.plus, s.minus);
        Map<Node, Integer> index = new HashMap<>();
        for (Node n : nodes) if (find(parent, n) != n) index.put(n, index.size());
        int size = index.size();
        double[][] g = new double[size][size + 1];
        for (Wire w : wires) if (w.conducts()) stamp(g, index, w.a, w.b, 1.0D / w.resistance, 0.0D);
        for (Source s : sources) stamp(g, index, s.plus, s.minus, 1.0D / s.resistance, s.volts / s.resistance);
        double[] v = gauss(g);
        for (Node n : nodes) n.voltage = index.containsKey(n) ? v[index.get(n)] : 0.0D;
    }

    private static void stamp(double[][] g, Map<Node, Integer> index, Node a, Node b, double conductance, double current) {
        Integer i = index.get(a), j = index.get(b);
        int rhs = g.length;
        if (i != null) { g[i][i] += conductance; g[i][rhs] += current; }
        if (j != null) { g[j][j] += conductance; g[j][rhs] -= current; }
        if (i != null && j != null) { g[i][j] -= conductance; g[j][i] -= conductance; }
    }

    private static double[] gauss(double[][] m) {
        int n = m.length;
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) pivot = r;
            double[] t = m[col]; m[col] = m[pivot]; m[pivot] = t;
            if (m[col][col] == 0.0D) continue;
            for (int r = 0; r < n; r++) {
                if (r == col || m[r][col] == 0.0D) continue;
                double f = m[r][col] / m[col][col];
                for (int c = col; c <= n; c++) m[r][c] -= f * m[col][c];
            }
        }
        double[] x = new double[n];
        for (int r = 0; r < n; r++) x[r] = m[r][r] == 0.0D ? 0.0D : m[r][n] / m[r][r];
        return x;
    }

    private static Node find(Map<Node, Node> parent, Node n) {
        while (parent.get(n) != n) n = parent.get(n);
        return n;
    }

    private static void union(Map<Node, Node> parent, Node a, Node b) { parent.put(find(parent, a), find(parent, b)); }
}
