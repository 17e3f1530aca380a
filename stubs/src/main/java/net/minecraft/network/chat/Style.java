// Stand-in for Minecraft's net.minecraft.network.chat.Style: immutable text style (colour and format flags).
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {

    /** EMPTY: no colour, no flags. */
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    @Nullable
    private final Integer color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(@Nullable Integer color, boolean bold, boolean italic, boolean underlined,
                  boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** Host-internal: the RGB colour, or null when unset. */
    @Nullable
    public Integer getColor() {
        return color;
    }

    /** Host-internal. */
    public boolean isBold() {
        return bold;
    }

    /** Host-internal. */
    public boolean isItalic() {
        return italic;
    }

    /** Host-internal. */
    public boolean isUnderlined() {
        return underlined;
    }

    /** Host-internal. */
    public boolean isStrikethrough() {
        return strikethrough;
    }

    /** Host-internal. */
    public boolean isObfuscated() {
        return obfuscated;
    }

    /** True when nothing is set. */
    boolean isEmpty() {
        return equals(f_131099_);
    }

    /** Host-internal: this style with the colour (or flag) applied; RESET gives EMPTY. */
    public Style applyFormat(ChatFormatting format) {
        switch (format) {
            case RESET:
                return f_131099_;
            case BOLD:
                return new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC:
                return new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE:
                return new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH:
                return new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED:
                return new Style(color, bold, italic, underlined, strikethrough, true);
            default:
                return withColor(format.getColor());
        }
    }

    /** This style with the RGB colour (null clears it). */
    Style withColor(@Nullable Integer rgb) {
        return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** This style laid over {@code base}: values set here win, flags set in either stay set. */
    Style applyTo(Style base) {
        return new Style(color != null ? color : base.color, bold || base.bold, italic || base.italic,
                underlined || base.underlined, strikethrough || base.strikethrough, obfuscated || base.obfuscated);
    }

    /** Used by the JSON reader. */
    Style withFlags(boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style s && Objects.equals(color, s.color) && bold == s.bold
                && italic == s.italic && underlined == s.underlined && strikethrough == s.strikethrough
                && obfuscated == s.obfuscated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "null" : String.format("#%06X", color)) + ", bold=" + bold
                + ", italic=" + italic + ", underlined=" + underlined + ", strikethrough=" + strikethrough
                + ", obfuscated=" + obfuscated + "}";
    }
}
