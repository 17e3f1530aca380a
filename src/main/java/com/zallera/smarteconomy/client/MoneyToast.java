package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.network.ToastStyle;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * A corner notification shown in the vanilla toast stack: a title, the first
 * line of a message, and a bar in the style's colour.
 */
public class MoneyToast implements Toast {
    /**
     * visibleFor is in milliseconds, so the toast hides after 5 seconds.
     */
    private static final long DISPLAY_MILLIS = 5000L;
    private static final int WIDTH = 180;

    private final ToastStyle style;
    private final Component title;
    private final Component message;

    public MoneyToast(ToastStyle style, Component title, Component message) {
        this.style = style;
        this.title = title;
        this.message = message;
    }

    @Override
    public int m_7828_() {
        return WIDTH;
    }

    @Override
    public Visibility m_7172_(GuiGraphics graphics, ToastComponent toasts, long visibleFor) {
        Font font = toasts.m_94929_().f_91062_;

        graphics.m_280509_(0, 0, m_7828_(), m_94899_(), 0xF0141619);
        graphics.m_280637_(0, 0, m_7828_(), m_94899_(), Ui.BORDER);
        // A bar down the left in the style's colour.
        graphics.m_280509_(0, 0, 3, m_94899_(), style.color);

        graphics.m_280614_(font, title, 10, 7, Ui.TEXT, false);

        // Only the first wrapped line is shown and the rest is dropped. An empty message falls
        // back to the empty sequence. The wrap width leaves 10 pixels on the left and 6 on the
        // right.
        FormattedCharSequence line = font.m_92923_(message, m_7828_() - 16).stream().findFirst().orElse(FormattedCharSequence.f_13691_);
        graphics.m_280649_(font, line, 10, 18, Ui.MUTED, false);

        return visibleFor >= DISPLAY_MILLIS ? Visibility.HIDE : Visibility.SHOW;
    }
}
