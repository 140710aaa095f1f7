// Stand-in for Danny's AoT's ModNetworking: each player's shifter stamina.
package daot.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ModNetworking {
    private static final float MAX_STAMINA = 100.0f;
    private static final Map<UUID, Float> STAMINA = new HashMap<>();

    public static float getMaxStaminaForUUID(UUID player) { return MAX_STAMINA; }

    public static float getStamina(UUID player) { return STAMINA.getOrDefault(player, MAX_STAMINA); }

    public static void drainStamina(UUID player, float amount) {
        STAMINA.put(player, Math.max(0.0f, getStamina(player) - amount));
    }
}
