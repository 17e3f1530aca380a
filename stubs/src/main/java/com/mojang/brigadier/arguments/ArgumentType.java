// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType: parses one argument value from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public interface ArgumentType<T> {

    /** Host-internal: reads the value at the reader's cursor. */
    T parse(StringReader reader) throws CommandSyntaxException;

    /** Host-internal: suggestions when the node has no SuggestionProvider (none by default). */
    default <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return Suggestions.empty();
    }
}
