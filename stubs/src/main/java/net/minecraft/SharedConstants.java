// Stand-in for Minecraft's net.minecraft.SharedConstants: only the chat text filter.
package net.minecraft;

public final class SharedConstants {

    /** filterText: drops the section sign (U+00A7), control characters below 32 and DEL. */
    public static String m_136190_(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\u00A7' && c >= ' ' && c != 127) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
