/*
 * Persists the public static fields of ModConfigVals to a properties file, found by reflection and
 * keyed by field name. init reads the file when it exists and otherwise writes the current values
 * as defaults. Read and write errors are logged, not thrown.
 */
package com.dorlavio.daotaddon;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Keeps every value of ModConfigVals in config/daotaddon.properties. */
public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("daotaddon");

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("daotaddon.properties");
    }

    public static void init() {
        if (Files.exists(file())) load();
        else save();
    }

    public static void load() {
        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(file())) {
            props.load(reader);
            for (Field field : ModConfigVals.class.getFields()) {
                String value = props.getProperty(field.getName());
                // A key absent from the file leaves that field at its current value.
                if (value == null) continue;
                if (field.getType() == float.class) field.setFloat(null, Float.parseFloat(value));
                else if (field.getType() == double.class) field.setDouble(null, Double.parseDouble(value));
                else field.setBoolean(null, Boolean.parseBoolean(value));
            }
        } catch (IOException | ReflectiveOperationException | NumberFormatException e) {
            LOGGER.error("Could not read " + file(), e);
        }
    }

    public static void save() {
        Properties props = new Properties();
        try {
            for (Field field : ModConfigVals.class.getFields()) {
                props.setProperty(field.getName(), String.valueOf(field.get(null)));
            }
            Files.createDirectories(file().getParent());
            // The writer truncates the file, so keys that match no field are dropped.
            try (Writer writer = Files.newBufferedWriter(file())) {
                props.store(writer, "Daot Addon limb config");
            }
        } catch (IOException | ReflectiveOperationException e) {
            LOGGER.error("Could not write " + file(), e);
        }
    }
}
