// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: an in-memory config spec; values read their defaults once loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {

    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> v : this.values) v.spec = this;
    }

    /** Host-internal: every value takes its default and get() starts working. */
    public void load() {
        for (ConfigValue<?> v : values) v.reset();
        loaded = true;
    }

    /** Host-internal: get() throws again until the next load(). */
    public void unload() {
        loaded = false;
    }

    public static class Builder {

        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> paths = new HashSet<>();

        /** Comment for the next defined value (the host has no config files). */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root of the config");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), Objects.requireNonNull(defaultValue, "defaultValue")));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(path, defaultValue, min, max);
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            checkRange(path, defaultValue, min, max);
            return add(new LongValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            if (!(min <= max) || !(defaultValue >= min && defaultValue <= max)) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + path + " is outside [" + min + ", " + max + "]");
            }
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalArgumentException("Unbalanced push/pop in config builder: still inside " + currentPath);
            }
            return new ForgeConfigSpec(values);
        }

        private static void checkRange(String path, long def, long min, long max) {
            if (min > max || def < min || def > max) {
                throw new IllegalArgumentException("Default " + def + " of " + path + " is outside [" + min + ", " + max + "]");
            }
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            if (!paths.add(full)) throw new IllegalArgumentException("Config value " + String.join(".", full) + " defined twice");
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            if (path == null || path.isEmpty()) throw new IllegalArgumentException("Empty config path");
            return Arrays.asList(path.split("\\."));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The loaded value (boxed); IllegalStateException until the host has loaded the spec. */
        @Override
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        /** Host-internal: changes the loaded value; a ranged value is clamped into its range. */
        public void set(T newValue) {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot set config value before config is loaded: " + String.join(".", path));
            }
            value = correct(Objects.requireNonNull(newValue, "value"));
        }

        T correct(T candidate) {
            return candidate;
        }

        void reset() {
            value = defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Integer candidate) {
            return Math.max(min, Math.min(max, candidate));
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min;
        private final long max;

        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Long correct(Long candidate) {
            return Math.max(min, Math.min(max, candidate));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Double candidate) {
            if (candidate.isNaN()) throw new IllegalArgumentException("NaN is not a valid config value");
            return Math.max(min, Math.min(max, candidate));
        }
    }
}
