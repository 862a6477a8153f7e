// Stand-in for NeoForge's ModConfigSpec: typed values by path, loaded from a TOML config (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Config config) { values.forEach(v -> v.load(config)); }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; this.value = defaultValue; }

        abstract T convert(Object raw);

        void load(Config config) {
            Object raw = config == null ? null : config.get(path);
            T converted = raw == null ? null : convert(raw);
            value = converted == null ? defaultValue : converted;
        }

        /**
         * Gives the default before any load, unlike NeoForge, which throws if the config is not
         * yet loaded.
         */
        @Override public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
        @Override Boolean convert(Object raw) { return raw instanceof Boolean b ? b : null; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) { super(path, defaultValue); this.min = min; this.max = max; }
        /**
         * Out-of-range numbers are clamped to min or max here, unlike NeoForge, which resets an
         * invalid value to its default.
         */
        @Override Double convert(Object raw) { return raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null; }
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        private List<String> pathTo(String name) { List<String> p = new ArrayList<>(path); p.add(name); return p; }

        public Builder push(String name) { path.addLast(name); return this; }
        public Builder pop() { path.removeLast(); return this; }
        /**
         * The lines are dropped, unlike NeoForge, which attaches them to the next defined value.
         */
        public Builder comment(String... lines) { return this; }
        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(pathTo(name), defaultValue)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(pathTo(name), defaultValue, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }
}
