// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a parse or command failure with a readable reason.
package com.mojang.brigadier.exceptions;

import javax.annotation.Nullable;

public class CommandSyntaxException extends Exception {

    private static final int CONTEXT_AMOUNT = 10;

    private final String reason;
    @Nullable
    private final String input;
    private final int cursor;

    /** Host-internal: a failure not tied to a position in the input (e.g. "a player is required"). */
    public CommandSyntaxException(String reason) {
        // Brigadier's constructors take an exception type and Message, not a string.
        this(reason, null, -1);
    }

    /** Host-internal: a failure at {@code cursor} in the typed {@code input}. */
    public CommandSyntaxException(String reason, @Nullable String input, int cursor) {
        super(reason, null, false, false);
        this.reason = reason;
        this.input = input;
        this.cursor = cursor;
    }

    /** The reason, followed by the position and the text before it when known. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return reason;
        }
        int at = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder(reason).append(" at position ").append(at).append(": ");
        if (at > CONTEXT_AMOUNT) {
            sb.append("...");
        }
        sb.append(input, Math.max(0, at - CONTEXT_AMOUNT), at).append("<--[HERE]");
        return sb.toString();
    }
}
