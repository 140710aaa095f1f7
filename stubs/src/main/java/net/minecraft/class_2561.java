// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal); }

    String getString();

    // For the host: the style (click/hover events) and the appended parts.
    class_2583 getStyle();
    List<class_2561> getSiblings();
}
