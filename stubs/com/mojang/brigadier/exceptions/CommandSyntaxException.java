// Stand-in for Brigadier's CommandSyntaxException: a checked exception with a message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * A plain string here; Brigadier's constructor takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
