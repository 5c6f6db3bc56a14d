// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs typed input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    /**
     * A quoted word ends at the next double quote with no backslash escapes, unlike Brigadier's
     * reader.
     */
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|[^ ]+");
    /**
     * Brigadier's own dispatcher says "Unknown command"; this stub uses one game-chat wording for
     * every unmatched or incomplete input.
     */
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Host side: walks the tree word by word, literals first, and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        Matcher words = WORD.matcher(input);
        while (words.find()) {
            ArgumentBuilder<S, ?> taken = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children.stream()
                    .sorted(Comparator.comparing(c -> !(c instanceof LiteralArgumentBuilder))).toList()) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    if (child.parse(words.group(), context)) {
                        taken = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (taken == null) throw error != null ? error : new CommandSyntaxException(UNKNOWN);
            children = taken.getArguments();
            command = taken.getCommand();
        }
        if (command == null) throw new CommandSyntaxException(UNKNOWN);
        return command.run(context);
    }
}
