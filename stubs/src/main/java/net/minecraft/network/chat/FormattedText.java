// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: a piece of (already laid out) text.
package net.minecraft.network.chat;

public interface FormattedText {

    /** The plain text. */
    String getString();

    /** Host-internal: plain text as FormattedText. */
    static FormattedText of(String text) {
        return new FormattedText() {
            @Override
            public String getString() {
                return text;
            }
        };
    }
}
