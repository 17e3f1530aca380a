/*
 * Static helpers shared by the economy tabs: an ARGB palette, card and button drawing, scaled text
 * and icon drawing, a scrollbar, a hit test and time formatting. bigText and smallMoneyIcon draw
 * at 0,0 after m_252880_ and m_85841_, bracketed by a matching m_85836_ and m_85849_ pair. button
 * derives its hover and bottom shades from a Style color through lighten and darken, which both
 * keep the alpha byte.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.EconomyItems;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Shared drawing helpers and the GUI color palette.
 */
public final class Ui {

    // --- Palette (ARGB) ---
    public static final int PANEL = 0xF2101318;
    public static final int BORDER = 0xFF2A2F3A;
    public static final int CARD = 0xFF181C23;
    public static final int CARD_BORDER = 0xFF262B35;
    public static final int TEXT = 0xFFFFFFFF;
    public static final int MUTED = 0xFF8A93A6;
    public static final int DIM = 0xFF5E6573;
    public static final int ACCENT = 0xFF3D7BFF;
    public static final int GREEN = 0xFF2FBF71;
    public static final int RED = 0xFFE5484D;
    public static final int GOLD = 0xFFF5B83D;
    public static final int ROW = 0xFF161A20;
    public static final int ROW_HOVER = 0xFF1D222A;
    public static final int SELECTED = 0xFF1F2B44;

    private Ui() {
    }

    /** Card: fill + 1px border. */
    public static void card(GuiGraphics gfx, int x, int y, int width, int height) {
        gfx.m_280509_(x, y, x + width, y + height, CARD);
        gfx.m_280637_(x, y, width, height, CARD_BORDER);
    }

    /**
     * Each constant holds the fill button uses when active and not hovered.
     */
    public enum Style {
        PRIMARY(ACCENT), SUCCESS(GREEN), DANGER(RED), NEUTRAL(0xFF343A46);

        public final int color;

        Style(int color) {
            this.color = color;
        }
    }

    /** Flat button with solid fill and subtle bottom shade. */
    public static void button(GuiGraphics gfx, Font font, Component label, int x, int y, int width, int height,
                              Style style, boolean hovered, boolean active) {
        // Inactive buttons ignore style and hover and use a fixed gray; hovered active ones move
        // each channel 18% of the way toward 255.
        int base = !active ? 0xFF2A2E36 : (hovered ? lighten(style.color, 0.18f) : style.color);
        gfx.m_280509_(x, y, x + width, y + height, base);
        // Bottom accent line for depth.
        gfx.m_280509_(x, y + height - 1, x + width, y + height, active ? darken(base, 0.25f) : 0xFF22252C);
        int textColor = active ? TEXT : DIM;
        // Centers 8-pixel text vertically: with height 16 the label starts 4 pixels down.
        int textY = y + (height - 8) / 2;
        gfx.m_280653_(font, label, x + width / 2, textY, textColor);
    }

    /** Scales text up to make big economy figures readable. */
    public static void bigText(GuiGraphics gfx, Font font, Component text, int x, int y, int color, float scale) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(x, y, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1f);
        gfx.m_280614_(font, text, 0, 0, color, false);
        gfx.m_280168_().m_85849_();
    }

    /** Draws the money item at a reduced scale. */
    public static void smallMoneyIcon(GuiGraphics gfx, int x, int y) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(x, y, 0);
        gfx.m_280168_().m_85841_(0.75f, 0.75f, 1f);
        gfx.m_280480_(new ItemStack(EconomyItems.MONEY.get()), 0, 0);
        gfx.m_280168_().m_85849_();
    }

    /** Thin vertical scrollbar for scrollable lists. */
    public static void scrollbar(GuiGraphics gfx, int x, int top, int bottom, double offset, int contentHeight) {
        int trackHeight = bottom - top;
        // No bar when everything fits; this also keeps contentHeight - trackHeight above zero for
        // the division below.
        if (contentHeight <= trackHeight || trackHeight <= 0) {
            return;
        }
        // Thumb size is proportional to the visible fraction, with a minimum of 12: a 100-pixel
        // track over 400 pixels of content gives 100 * 100 / 400 = 25.
        int thumbHeight = Math.max(12, trackHeight * trackHeight / contentHeight);
        // Offset over the maximum offset gives a 0 to 1 ratio; with offset 150 of 300, the thumb
        // sits at top + 75 * 0.5, truncated to 37.
        int thumbY = top + (int) ((trackHeight - thumbHeight) * (offset / (contentHeight - trackHeight)));
        gfx.m_280509_(x, thumbY, x + 2, thumbY + thumbHeight, 0xFF5A6273);
    }

    public static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Bounds are half-open, so the right and bottom edges are outside and two touching
        // rectangles never both match.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** "5m ago" style relative time. */
    public static Component ago(long timeMillis) {
        // Future times clamp to 0 and read as now; each unit is floored, so 7199 seconds gives 1
        // hour.
        long seconds = Math.max(0, (System.currentTimeMillis() - timeMillis) / 1000L);
        if (seconds < 60) {
            return Component.m_237115_("smarteconomy.ago.now");
        }
        if (seconds < 3600) {
            return Component.m_237110_("smarteconomy.ago.minutes", seconds / 60);
        }
        if (seconds < 86400) {
            return Component.m_237110_("smarteconomy.ago.hours", seconds / 3600);
        }
        return Component.m_237110_("smarteconomy.ago.days", seconds / 86400);
    }

    /** Compact duration like 2:05:09. */
    public static String clock(long totalSeconds) {
        // Hours appear only when nonzero: 7509 seconds gives 2:05:09 and 309 gives 5:09.
        long h = totalSeconds / 3600;
        long m = (totalSeconds % 3600) / 60;
        long s = totalSeconds % 60;
        return h > 0
                ? String.format("%d:%02d:%02d", h, m, s)
                : String.format("%d:%02d", m, s);
    }

    private static int lighten(int argb, float amount) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        // Each channel moves the given fraction of the way to 255, truncated; the alpha byte is
        // kept as it was.
        r += (int) ((255 - r) * amount);
        g += (int) ((255 - g) * amount);
        b += (int) ((255 - b) * amount);
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    private static int darken(int argb, float amount) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        // Each channel is scaled by 1 - amount and truncated toward zero; the alpha byte is kept.
        r = (int) (r * (1 - amount));
        g = (int) (g * (1 - amount));
        b = (int) (b * (1 - amount));
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
