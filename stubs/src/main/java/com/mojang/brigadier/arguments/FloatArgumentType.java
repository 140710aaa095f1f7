// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {
    public static FloatArgumentType floatArg() { return new FloatArgumentType(); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        try {
            // Float.parseFloat also takes forms such as NaN or 1e3, which Brigadier refuses.
            return Float.parseFloat(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + word + "'");
        }
    }
}
