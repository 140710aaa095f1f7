// Stand-in for Minecraft's Style (class_2583): formattings, click event, hover event.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2583(List<class_124> formats, class_2558 clickEvent, class_2568 hoverEvent) {
    static final class_2583 EMPTY = new class_2583(List.of(), null, null);

    public class_2583 method_10958(class_2558 e) { return new class_2583(formats, e, hoverEvent); }
    public class_2583 method_10949(class_2568 e) { return new class_2583(formats, clickEvent, e); }

    class_2583 with(class_124 f) {
        List<class_124> l = new ArrayList<>(formats);
        l.add(f);
        return new class_2583(List.copyOf(l), clickEvent, hoverEvent);
    }
}
