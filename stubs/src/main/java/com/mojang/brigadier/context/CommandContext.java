// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext: source and parsed arguments handed to a command.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {

    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    /** The parsed value of the named argument. */
    public <V> V getArgument(String name, Class<V> type) {
        // Unknown name: NullPointerException here, IllegalArgumentException in Brigadier.
        return type.cast(arguments.get(name).getResult());
    }
}
