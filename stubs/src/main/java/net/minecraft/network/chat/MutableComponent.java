// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: the one Component implementation (literal or translatable contents).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    /** Literal text; null for a translatable component. */
    @Nullable
    final String text;
    /** Translation key; null for a literal component. */
    @Nullable
    final String key;
    /** Translation arguments. */
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();

    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** withStyle: applies the colour to this component's style; returns this. */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = new Style(format);
        return this;
    }

    /** append: adds a sibling; returns this. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    private String contentsString() {
        if (key == null) {
            return text;
        }
        return format(Language.getInstance().getOrDefault(key), args);
    }

    /** Fills %s, %n$s and %% in the pattern; a placeholder without an argument stays as written. */
    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
            } else if (d == 's') {
                // A %s or %n$s with no matching argument is kept as written here; Minecraft treats
                // it as a format error and shows the whole untranslated pattern.
                out.append(next < args.length ? argString(args[next]) : "%s");
                next++;
                i += 2;
            } else if (Character.isDigit(d)) {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                    j++;
                }
                if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    int index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                    out.append(index >= 0 && index < args.length ? argString(args[index])
                            : pattern.substring(i, j + 2));
                    i = j + 2;
                } else {
                    out.append(c);
                    i++;
                }
            } else {
                // Any other character after %, such as the d in %d, is copied through here;
                // Minecraft rejects it as unsupported and shows the raw pattern instead.
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String argString(@Nullable Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }
}
