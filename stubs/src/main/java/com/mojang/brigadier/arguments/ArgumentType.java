// Stand-in for Brigadier's ArgumentType: reads one typed word as a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier's parse reads from a StringReader; this stub gets one whole word.
     */
    T parse(String word) throws CommandSyntaxException;
}
