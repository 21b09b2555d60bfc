// Stand-in for the loader's config spec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public record ModConfigSpec(List<BooleanValue> values) {
    public static class Builder {
        private String prefix = "";
        private final List<BooleanValue> values = new ArrayList<>();

        /**
         * Drops the comment; NeoForge keeps it for the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String section) {
            prefix += section + ".";
            return this;
        }

        public Builder pop() {
            prefix = prefix.substring(0, prefix.lastIndexOf('.', prefix.length() - 2) + 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue(prefix + name, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class BooleanValue {
        public final String path;
        private boolean value;

        BooleanValue(String path, boolean value) {
            this.path = path;
            this.value = value;
        }

        /**
         * Returns the default even before loading, where NeoForge throws.
         */
        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
