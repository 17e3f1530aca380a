// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: a one-line text field with a filter, a
// max length, a responder and a hint; typing goes in at the cursor while it is focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A one-line text field whose edits pass the filter before the responder sees them; this stub
 * keeps no selection and has no clipboard shortcuts, unlike Minecraft's EditBox, which selects
 * with Shift and handles Ctrl+A, C, V and X.
 */
public class EditBox extends AbstractWidget {

    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int KEY_BACKSPACE = 259;
    private static final int KEY_DELETE = 261;
    private static final int KEY_RIGHT = 262;
    private static final int KEY_LEFT = 263;
    private static final int KEY_HOME = 268;
    private static final int KEY_END = 269;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private int displayPos;
    private Predicate<String> filter = s -> true;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, width, height, narration);
        this.font = font;
    }

    /** setValue: ignored when the filter rejects it, cut to the max length, fires the responder. */
    public void m_94144_(String s) {
        if (!filter.test(s)) {
            return;
        }
        value = s.length() > maxLength ? s.substring(0, maxLength) : s;
        cursor = value.length();
        changed();
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** setMaxLength: a longer value is cut (and the responder fires). */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            cursor = Math.min(cursor, value.length());
            changed();
        }
    }

    /** setHint: drawn while the box is empty and not focused. */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        int textX = x + 4;
        int textY = y + (f_93619_ - 8) / 2;
        if (value.isEmpty() && !m_93696_() && hint != null) {
            graphics.m_280614_(font, hint, textX, textY, TEXT_COLOR, true);
            return;
        }
        scrollToCursor();
        String shown = font.m_92834_(value.substring(displayPos), innerWidth());
        if (!shown.isEmpty()) {
            graphics.m_280056_(font, shown, textX, textY, TEXT_COLOR, true);
        }
        // The cursor is drawn steadily while focused, whereas Minecraft's blinks.
        if (m_93696_()) {
            int cursorX = textX + font.m_92895_(value.substring(displayPos, cursor));
            graphics.m_280509_(cursorX, textY - 1, cursorX + 1, textY + 1 + Font.LINE_HEIGHT, 0xFFD0D0D0);
        }
    }

    /** Places the cursor at the clicked char. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        scrollToCursor();
        String shown = font.m_92834_(value.substring(displayPos), (int) mouseX - m_252754_() - 4);
        cursor = displayPos + shown.length();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // Modifiers are ignored, so Backspace and Delete remove one char and the arrows move one
        // char, unlike Minecraft, where Ctrl acts by word and Shift extends a selection.
        switch (keyCode) {
            case KEY_BACKSPACE -> {
                if (cursor > 0) {
                    replace(cursor - 1, cursor, "");
                }
            }
            case KEY_DELETE -> {
                if (cursor < value.length()) {
                    replace(cursor, cursor + 1, "");
                }
            }
            case KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            case KEY_HOME -> cursor = 0;
            case KEY_END -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    // --- host-internal ---

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput() || c < 32 || c == 127 || c == '\u00a7') {
            return false;
        }
        // Inserted at the cursor, through the max length and the filter.
        if (value.length() < maxLength) {
            replace(cursor, cursor, String.valueOf(c));
        }
        return true;
    }

    private boolean canConsumeInput() {
        return visible && f_93623_ && m_93696_();
    }

    private void replace(int from, int to, String text) {
        String next = value.substring(0, from) + text + value.substring(to);
        if (!filter.test(next)) {
            return;
        }
        value = next;
        cursor = from + text.length();
        changed();
    }

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }

    private int innerWidth() {
        return f_93618_ - 8;
    }

    private void scrollToCursor() {
        displayPos = Math.min(displayPos, value.length());
        if (cursor < displayPos) {
            displayPos = cursor;
        }
        while (displayPos < cursor && font.m_92895_(value.substring(displayPos, cursor)) > innerWidth()) {
            displayPos++;
        }
    }
}
