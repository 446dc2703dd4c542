// Стенд-ин Forge.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ForgeConfigSpec {

    private final List<ConfigValue<?>> values = new ArrayList<>();

    public void load(Path file) {
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            // A missing or invalid value silently keeps its default, and the file is never
            // written; Forge instead corrects such values and saves the file.
            if (raw != null && value.rule.test(raw)) {
                value.value = raw;
            }
        }
    }

    public static final class Builder {

        private final List<String> path = new ArrayList<>();
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The text is dropped, while Forge writes comments into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Predicate<Object> elementRule) {
            return add(new ConfigValue<>(), name, defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementRule));
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> rule) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.value = defaultValue;
            value.rule = rule;
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {

        List<String> path;
        Object value;
        Predicate<Object> rule;

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
    }
}
