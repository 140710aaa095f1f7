// Stand-in for Minecraft's Registry (class_2378): entries by identifier.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id overwrites the entry here; Minecraft's registry throws on a duplicate id.
        registry.entries.put(id, entry);
        return entry;
    }
}
