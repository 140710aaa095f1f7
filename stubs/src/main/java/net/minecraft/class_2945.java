// Stand-in for Minecraft's DataTracker (class_2945) and its builder (class_9222): values the client copy gets.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) { this.values = values; }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2943<T> handler) {
        // Both arguments are ignored and each call makes a fresh key, where Minecraft numbers keys
        // per entity class.
        return new class_2940<>();
    }

    public <T> void method_12778(class_2940<T> key, T value) { values.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { return (T) values.get(key); }

    void copyFrom(class_2945 other) { values.putAll(other.values); }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            values.put(key, value);
            return this;
        }

        class_2945 build() { return new class_2945(values); }
    }
}
