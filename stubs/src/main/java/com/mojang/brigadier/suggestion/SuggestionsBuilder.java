// Stand-in for Brigadier's com.mojang.brigadier.suggestion.SuggestionsBuilder: gathers completions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    /** Host-internal: completions for {@code input} from {@code start} on. */
    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    /** Host-internal. */
    public String getInput() {
        return input;
    }

    /** Host-internal. */
    public int getStart() {
        return start;
    }

    /** The part of the word typed so far. */
    public String getRemaining() {
        return remaining;
    }

    /** Adds a completion (ignored when it equals what is already typed). */
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) {
            result.add(new Suggestion(start, text));
        }
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
