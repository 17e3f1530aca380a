// Stand-in for Brigadier's com.mojang.brigadier.context.ParsedArgument: a parsed argument value.
package com.mojang.brigadier.context;

public final class ParsedArgument<S, T> {

    private final T result;

    public ParsedArgument(T result) {
        // Brigadier also stores range.
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
