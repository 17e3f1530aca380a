// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion: one completion text.
package com.mojang.brigadier.suggestion;

public final class Suggestion {

    private final int start;
    private final String text;

    /** Host-internal: {@code text} replaces the input from {@code start} to its end. */
    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    /** Host-internal: where in the input the suggestion starts. */
    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Suggestion s && start == s.start && text.equals(s.text);
    }

    @Override
    public int hashCode() {
        return 31 * start + text.hashCode();
    }

    @Override
    public String toString() {
        return "Suggestion{start=" + start + ", text='" + text + "'}";
    }
}
