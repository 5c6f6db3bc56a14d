// Stand-in for Brigadier's StringArgumentType: a plain word or a "double-quoted phrase".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // The inner text is kept as typed; Brigadier also processes backslash escapes inside
        // quotes.
        if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\"")) return word.substring(1, word.length() - 1);
        if (word.startsWith("\"")) throw new CommandSyntaxException("Unclosed quoted string");
        if (!word.matches("[0-9A-Za-z_\\-.+]+")) throw new CommandSyntaxException("Expected string");
        return word;
    }
}
