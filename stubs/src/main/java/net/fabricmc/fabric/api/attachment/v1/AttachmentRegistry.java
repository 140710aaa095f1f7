// Stand-in for Fabric API's AttachmentRegistry: attachment types by id.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
    public static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    public static <A> Builder<A> builder() { return new Builder<>(); }

    public static final class Builder<A> {
        private Supplier<A> initializer;

        public Builder<A> initializer(Supplier<A> initializer) { this.initializer = initializer; return this; }

        // Nothing dies and respawns as a copy in the stand-in, so there is nothing to copy.
        public Builder<A> copyOnDeath() { return this; }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            AttachmentType<A> type = new AttachmentType<>(id, initializer);
            // A duplicate id replaces the old type here; Fabric API throws instead.
            TYPES.put(id, type);
            return type;
        }
    }
}
