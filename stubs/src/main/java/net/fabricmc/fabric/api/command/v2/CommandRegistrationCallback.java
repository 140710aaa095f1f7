// Stand-in for Fabric API's CommandRegistrationCallback.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    // registryAccess and environment are not modelled by the stand-in (the host passes null)
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
