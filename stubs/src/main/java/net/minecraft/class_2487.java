// Stand-in for Minecraft's NbtCompound (class_2487): named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public String method_10558(String key) { return values.get(key) instanceof String v ? v : ""; }
    /**
     * Only a value stored as this exact type is read; Minecraft converts between number types.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean v && v; }
    public float method_10583(String key) { return values.get(key) instanceof Float v ? v : 0f; }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10548(String key, float value) { values.put(key, value); }
}
