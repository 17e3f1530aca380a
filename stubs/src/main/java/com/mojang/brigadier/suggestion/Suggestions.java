// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions: the completions offered for a word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public final class Suggestions {

    private final List<String> list;

    /** Host-internal. */
    Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }
}
