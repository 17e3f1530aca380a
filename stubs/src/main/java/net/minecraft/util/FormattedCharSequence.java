// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: one laid-out line of text, reduced to its plain string.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {

    /** EMPTY */
    FormattedCharSequence f_13691_ = () -> "";

    /** Host-internal: the plain text of the line. */
    String text();

    /** Host-internal: a line holding the given text. */
    static FormattedCharSequence forward(String s) {
        return () -> s;
    }
}
