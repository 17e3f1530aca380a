/*
 * Draws ClientEconomy.top as a scrollable ranked list, each row showing rank, name and formatted
 * balance. The first three rows take their colors from MEDALS and later rows use Ui.MUTED. The row
 * whose name matches the local name, ignoring case, gets the SELECTED fill. render clamps the
 * Scroll to the content, and mouseScrolled moves it by one row per step.
 */
package com.zallera.smarteconomy.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Top leaderboard tab: richest players with podium colors for the top three.
 */
public class TopTab extends EconomyTab {

    private static final int ROW_HEIGHT = 18;
    /**
     * Indexed by position 0 to 2, so medals follow the order of ClientEconomy.top as received.
     */
    private static final int[] MEDALS = {0xFFF5C542, 0xFFC0C7D1, 0xFFCD8B4E};

    private final Scroll scroll = new Scroll();

    public TopTab(EconomyScreen screen) {
        super(screen);
    }

    @Override
    public String dataKind() {
        return "TOP";
    }

    @Override
    public Component hint() {
        return Component.m_237115_("smarteconomy.hint.top");
    }

    @Override
    public void init() {
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        List<ClientEconomy.TopEntry> entries = ClientEconomy.top;
        if (entries.isEmpty()) {
            gfx.m_280653_(font, Component.m_237115_("smarteconomy.top.empty"),
                    x + width / 2, y + 40, Ui.DIM);
            return;
        }

        int contentHeight = entries.size() * ROW_HEIGHT;
        scroll.clamp(contentHeight, height);
        // An empty string stands in when f_91074_ is null, so the comparison below needs no null
        // check.
        String me = minecraft.f_91074_ == null ? "" : minecraft.f_91074_.m_36316_().getName();

        gfx.m_280588_(x, y, x + width, y + height);
        for (int i = 0; i < entries.size(); i++) {
            int rowY = y + i * ROW_HEIGHT - (int) scroll.offset;
            // Rows lying fully above or below the tab area are skipped.
            if (rowY + ROW_HEIGHT < y || rowY > y + height) {
                continue;
            }
            ClientEconomy.TopEntry entry = entries.get(i);
            boolean mine = entry.name().equalsIgnoreCase(me);

            gfx.m_280509_(x, rowY, x + width, rowY + ROW_HEIGHT - 2, mine ? Ui.SELECTED : Ui.ROW);

            int medal = i < MEDALS.length ? MEDALS[i] : Ui.MUTED;
            gfx.m_280509_(x, rowY, x + 2, rowY + ROW_HEIGHT - 2, medal);
            gfx.m_280056_(font, "#" + (i + 1), x + 10, rowY + 4, medal, false);
            gfx.m_280056_(font, entry.name(), x + 40, rowY + 4, Ui.TEXT, false);

            String balance = ClientEconomy.money(entry.balance());
            // Right-aligned: the text's x is the right edge minus 10 minus its width from
            // m_92895_.
            gfx.m_280056_(font, balance, x + width - 10 - font.m_92895_(balance), rowY + 4, Ui.GOLD, false);
        }
        gfx.m_280618_();
        // Drawn after the clip is closed, over the rightmost 2 pixels; Ui.scrollbar draws nothing
        // when the content fits.
        Ui.scrollbar(gfx, x + width - 2, y, y + height, scroll.offset, contentHeight);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        scroll.scroll(delta, ROW_HEIGHT, ClientEconomy.top.size() * ROW_HEIGHT, height);
        return true;
    }
}
