// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: the one Component implementation (literal or translatable contents).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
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
    /** Translation arguments (never null for a translatable component). */
    final Object[] args;

    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, @Nullable Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    /** withStyle: applies the colour or format flag to this component's style; returns this. */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    /** Host-internal: lays the given style over the current one; returns this. */
    public MutableComponent withStyle(Style newStyle) {
        style = newStyle.applyTo(style);
        return this;
    }

    /** append: adds a sibling; returns this. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling, "sibling"));
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return Collections.unmodifiableList(siblings);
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
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String argString(@Nullable Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent m && Objects.equals(text, m.text)
                && Objects.equals(key, m.key) && Arrays.equals(args, m.args) && style.equals(m.style)
                && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            sb.append("literal{").append(text).append('}');
        } else {
            sb.append("translation{key='").append(key).append("', args=").append(Arrays.toString(args)).append('}');
        }
        if (!style.isEmpty()) {
            sb.append(", style=").append(style);
        }
        if (!siblings.isEmpty()) {
            sb.append(", siblings=").append(siblings);
        }
        return sb.toString();
    }
}
