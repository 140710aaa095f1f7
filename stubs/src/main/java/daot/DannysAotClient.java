// Stand-in for Danny's AoT's client entrypoint: its key bindings and the titans' GeckoLib renderer.
package daot;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class DannysAotClient implements ClientModInitializer {
    public static final class_304 SHIFTER_DODGE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.dannys-aot.shifter_dodge", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, "key.categories.dannys-aot"));
    public static final class_304 AWAKENED_POWER_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.dannys-aot.awakened_power", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "key.categories.dannys-aot"));

    @Override
    public void onInitializeClient() {
        DannysAot.TITANS.values().forEach(type -> EntityRendererRegistry.register(type, TitanRenderer::new));
    }
}
