// Stand-in for Minecraft's net.minecraft.client.StringSplitter: word wrap with the fixed 6 px per char metric.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {

    public List<FormattedText> m_92414_(FormattedText text, int maxWidth, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        for (String line : wrapLines(text.getString(), maxWidth)) {
            // Styles are dropped; Minecraft's lines keep the text's styles.
            lines.add(FormattedText.of(line));
        }
        return lines;
    }

    // --- host-internal ---

    /**
     * Greedy word wrap: '\n' always breaks, a line breaks at its last space when the next char would
     * overflow maxWidth (the space is dropped), a word wider than a line is cut. An empty text gives
     * no line. Every line holds at least one char, even when maxWidth is below one char.
     */
    public static List<String> wrapLines(String text, int maxWidth) {
        List<String> out = new ArrayList<>();
        if (text.isEmpty()) {
            return out;
        }
        int perLine = Math.max(1, maxWidth / Font.CHAR_WIDTH);
        for (String paragraph : text.split("\n", -1)) {
            int[] cps = paragraph.codePoints().toArray();
            if (cps.length == 0) {
                out.add("");
                continue;
            }
            int start = 0;
            while (start < cps.length) {
                int end = start;
                int lastSpace = -1;
                while (end < cps.length && end - start < perLine) {
                    if (cps[end] == ' ') {
                        lastSpace = end;
                    }
                    end++;
                }
                if (end >= cps.length) {
                    out.add(new String(cps, start, cps.length - start));
                    break;
                }
                if (cps[end] == ' ') {
                    out.add(new String(cps, start, end - start));
                    start = end + 1;
                } else if (lastSpace > start) {
                    out.add(new String(cps, start, lastSpace - start));
                    start = lastSpace + 1;
                } else {
                    out.add(new String(cps, start, end - start));
                    start = end;
                }
            }
        }
        return out;
    }
}
