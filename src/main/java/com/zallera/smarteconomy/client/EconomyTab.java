package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.EconomyNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Base class for one screen tab. A tab owns its widgets and scroll state, draws only between the
 * panel's header and footer, and records its interactive rows as {@link EconomyScreen#hotspot}s
 * for hit-testing.
 */
public abstract class EconomyTab {

    /** A vertical scroll offset, owned by whichever tab uses it. */
    protected static final class Scroll {
        /**
         * Kept within zero and the overflow height by clamp.
         */
        double offset;

        void clamp(int contentHeight, int viewHeight) {
            // Content shorter than the view clamps to 0; for example content 300 and view 200
            // allow offsets 0 to 100.
            offset = Mth.m_14008_(offset, 0, Math.max(0, contentHeight - viewHeight));
        }

        void scroll(double delta, int step, int contentHeight, int viewHeight) {
            // A positive wheel delta lowers the offset and moves the view up; step sets the pixels
            // per notch.
            offset -= delta * step;
            clamp(contentHeight, viewHeight);
        }
    }

    protected final EconomyScreen screen;
    protected final Minecraft minecraft = Minecraft.m_91087_();
    protected Font font;
    /** Content viewport: inner x/width between the tab bar insets, between header and footer. */
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected EconomyTab(EconomyScreen screen) {
        this.screen = screen;
    }

    /** Positions and sizes the tab. Called before {@link #init} after every (re)build. */
    public void layout(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The font is set here rather than in the constructor, so it is ready before init and
        // render use it.
        this.font = minecraft.f_91062_;
    }

    /** (Re)creates the tab's widgets at the layout position. */
    public abstract void init();

    /** Draws the tab body; interactive rows record their hotspots as they render. */
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** Draws any tooltips last, so nothing else renders on top of them. */
    public void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY) {}

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** The server data packet kind this tab displays, or null for purely static tabs. */
    public String dataKind() {
        return null;
    }

    /** Tabs with data-derived widget sets append that state here so a rebuild is detected. */
    public String layoutKey() {
        return "";
    }

    /** One line of guidance shown in the footer when no status message is fresh. */
    public Component hint() {
        return Component.m_237119_();
    }

    /** Ellipsizes text to the given pixel width. */
    protected String fit(Component text, int maxWidth) {
        String full = text.getString();
        if (font.m_92895_(full) <= maxWidth) {
            return full;
        }
        // Clamped at zero, so a width narrower than the ellipsis yields just "…".
        return font.m_92834_(full, Math.max(0, maxWidth - font.m_92895_("…"))) + "…";
    }

    protected static void send(ActionPacket.Action action, CompoundTag data) {
        EconomyNetwork.sendToServer(action, data);
    }

    /** Parses a whole number from a field, returning 0 for blank input and -1 on garbage. */
    protected static long parseLong(String text) {
        try {
            // Surrounding spaces are allowed, and negative input parses as given; for example " 42
            // " gives 42 and "abc" gives -1.
            return text.isBlank() ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
