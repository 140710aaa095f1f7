// Stand-in for Danny's AoT's ModConfig: the titan damage values, kept in config/dannys-aot.properties.
package daot;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static ModConfig instance;

    public double armoredTitanAttackDamage = 20.0;
    public double attackTitanAttackDamage = 15.0;
    public double femaleTitanAttackDamage = 15.0;
    public double beastTitanAttackDamage = 18.0;
    public double colossalTitanAttackDamage = 30.0;
    public double shifterMeleePlayerDamageCap = 12.0;

    private static Path file() { return FabricLoader.getInstance().getConfigDir().resolve("dannys-aot.properties"); }

    public static synchronized ModConfig get() {
        if (instance == null) {
            instance = new ModConfig();
            if (Files.exists(file())) {
                Properties props = new Properties();
                try (Reader reader = Files.newBufferedReader(file())) {
                    props.load(reader);
                    for (Field f : ModConfig.class.getFields()) {
                        String v = props.getProperty(f.getName());
                        if (v != null) f.setDouble(instance, Double.parseDouble(v));
                    }
                } catch (IOException | ReflectiveOperationException | NumberFormatException e) {
                    System.out.println("[dannys-aot] could not read " + file() + ": " + e);
                }
            }
        }
        return instance;
    }

    public static void save() {
        Properties props = new Properties();
        try {
            for (Field f : ModConfig.class.getFields()) props.setProperty(f.getName(), String.valueOf(f.getDouble(get())));
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) { props.store(writer, "Danny's AoT"); }
        } catch (IOException | ReflectiveOperationException e) {
            System.out.println("[dannys-aot] could not write " + file() + ": " + e);
        }
    }
}
