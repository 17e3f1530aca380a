// Stand-in for Minecraft's net.minecraft.client.gui.Font: one fixed plain metric (every char 6 px wide, lines 9 px).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    /** host-internal: width of every char (code point). */
    public static final int CHAR_WIDTH = 6;
    /** host-internal: height of one line of text. */
    public static final int LINE_HEIGHT = 9;

    private final StringSplitter splitter = new StringSplitter();

    /** width(String). */
    public int m_92895_(String s) {
        // Counts section-sign codes as chars; Minecraft's width skips formatting codes.
        return s.codePointCount(0, s.length()) * CHAR_WIDTH;
    }

    /** width(FormattedText). */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest prefix no wider than maxWidth ("" when maxWidth <= 0). */
    public String m_92834_(String s, int maxWidth) {
        if (maxWidth <= 0) {
            return "";
        }
        int count = s.codePointCount(0, s.length());
        int fit = Math.min(count, maxWidth / CHAR_WIDTH);
        return s.substring(0, s.offsetByCodePoints(0, fit));
    }

    /** substrByWidth: the text itself when it fits, otherwise its plain prefix within maxWidth. */
    public FormattedText m_92854_(FormattedText text, int maxWidth) {
        String full = text.getString();
        if (m_92895_(full) <= maxWidth) {
            return text;
        }
        // Style is lost here; Minecraft's prefix keeps it.
        return FormattedText.of(m_92834_(full, maxWidth));
    }

    public StringSplitter m_92865_() {
        return splitter;
    }

    /** split: word-wraps into lines no wider than maxWidth (see StringSplitter.wrapLines). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String line : StringSplitter.wrapLines(text.getString(), maxWidth)) {
            lines.add(FormattedCharSequence.forward(line));
        }
        return lines;
    }
}
