// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions: a sorted, duplicate-free list of completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class Suggestions {

    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> list;

    /** Host-internal: sorts the suggestions by text (case-insensitive) and drops duplicates. */
    public Suggestions(Collection<Suggestion> suggestions) {
        List<Suggestion> sorted = new ArrayList<>(new LinkedHashSet<>(suggestions));
        sorted.sort((a, b) -> {
            int c = a.getText().compareToIgnoreCase(b.getText());
            return c != 0 ? c : a.getText().compareTo(b.getText());
        });
        this.list = Collections.unmodifiableList(sorted);
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    @Override
    public String toString() {
        return "Suggestions" + list;
    }
}
