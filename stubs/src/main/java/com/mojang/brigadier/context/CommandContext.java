// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext: source and parsed arguments handed to a command.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class CommandContext<S> {

    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    @Nullable
    private final Command<S> command;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments,
                          @Nullable Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = new LinkedHashMap<>(arguments);
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    /** Host-internal: the whole typed line. */
    public String getInput() {
        return input;
    }

    /** Host-internal: the command of the last parsed node (null for an incomplete line). */
    @Nullable
    public Command<S> getCommand() {
        return command;
    }

    /** The parsed value of the named argument; IllegalArgumentException when absent or of another type. */
    public <V> V getArgument(String name, Class<V> type) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        if (!type.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + result.getClass().getSimpleName() + ", not " + type);
        }
        return type.cast(result);
    }
}
