package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.EconomyNetwork;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * The whole economy in one screen: a tab bar, a content area, and a fixed status line.
 *
 * <p>Buttons are drawn immediately but their hotspots are recorded here and hit-tested in
 * {@link #m_6375_} before vanilla widgets get the click.
 */
public class EconomyScreen extends Screen {

    private static final int PANEL_WIDTH = 420;
    private static final int TAB_PADDING = 10;
    private static final int HEADER_HEIGHT = 46;
    private static final int FOOTER_HEIGHT = 16;
    private static final int MAX_PANEL_HEIGHT = 280;
    private static final int SCREEN_MARGIN = 4;
    private static final long STATUS_MILLIS = 4000;

    /** The screen's tabs, in display order. */
    public enum TabId {
        BANK("smarteconomy.tab.bank"),
        SHOP("smarteconomy.tab.shop"),
        MARKET("smarteconomy.tab.market"),
        AUCTIONS("smarteconomy.tab.auctions"),
        JOBS("smarteconomy.tab.jobs"),
        TOP("smarteconomy.tab.top");

        final String key;

        TabId(String key) {
            this.key = key;
        }
    }

    /**
     * Static, so the next plain open returns to the tab last chosen during this session.
     */
    private static TabId lastTab = TabId.BANK;

    private record Hotspot(int x, int y, int width, int height, int clipTop, int clipBottom, Runnable action) {}

    private final Map<TabId, EconomyTab> tabs = new EnumMap<>(TabId.class);
    private final List<Hotspot> hotspots = new ArrayList<>();

    private TabId current;
    private String builtLayoutKey = "";

    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;

    private Component status;
    private boolean statusOk;
    private long statusAt;

    public EconomyScreen(int tabIndex) {
        super(Component.m_237115_("smarteconomy.title"));
        // An index outside the enum, such as -1 from the no-argument constructor, reopens the last
        // tab.
        this.current = tabIndex >= 0 && tabIndex < TabId.values().length
                ? TabId.values()[tabIndex] : lastTab;
        // Every tab id gets an instance, so lookups by current tab never return null.
        tabs.put(TabId.BANK, new BankTab(this));
        tabs.put(TabId.SHOP, new ShopTab(this));
        tabs.put(TabId.MARKET, new MarketTab(this));
        tabs.put(TabId.AUCTIONS, new AuctionsTab(this));
        tabs.put(TabId.JOBS, new JobsTab(this));
        tabs.put(TabId.TOP, new TopTab(this));
    }

    public EconomyScreen() {
        this(-1);
    }

    @Override
    protected void m_7856_() {
        // A small margin so the panel's own border is never shaved off the window.
        this.panelWidth = Math.min(PANEL_WIDTH, this.f_96543_ - SCREEN_MARGIN * 2);
        // Both dimensions are capped by the window minus the margin, so on tiny windows the panel
        // shrinks instead of overflowing.
        this.panelHeight = Math.min(MAX_PANEL_HEIGHT, this.f_96544_ - SCREEN_MARGIN * 2);
        this.left = (this.f_96543_ - this.panelWidth) / 2;
        this.top = (this.f_96544_ - this.panelHeight) / 2;

        EconomyTab tab = tabs.get(current);
        // The content box is inset by the padding plus 2 on each side and sits between the header
        // and the footer.
        tab.layout(left + TAB_PADDING + 2, top + HEADER_HEIGHT, panelWidth - TAB_PADDING * 2 - 4, panelHeight - HEADER_HEIGHT - FOOTER_HEIGHT);
        tab.init();
        // Recorded so the tick check can detect when new data changes the tab's widget set.
        builtLayoutKey = tab.layoutKey();
    }

    @Override
    public void m_274333_() {
        // Account data is always requested, because the header pill and several tabs read the
        // balance.
        super.m_274333_();
        // Every open pulls fresh data for the account and the tab that's showing.
        request("ACCOUNT");
        String kind = tabs.get(current).dataKind();
        if (kind != null) {
            request(kind);
        }
    }

    /** Changes tab: rebuilds widgets and requests only the packet that tab actually needs. */
    public void switchTab(TabId id) {
        // Reselecting the open tab does nothing, so it neither rebuilds nor sends another request.
        if (id == current) {
            return;
        }
        this.current = id;
        lastTab = id;
        // Rebuilding runs init again, so the new tab lays out its own widgets.
        m_232761_();
        String kind = tabs.get(id).dataKind();
        if (kind != null) {
            request(kind);
        }
    }

    /** Rebuilds widgets after a relevant data packet arrived. */
    public void rebuild() {
        m_232761_();
    }

    // --- widget helpers -------------------------------------------------------------------

    /** Registers a vanilla widget (boxes, lists) for input and ticking. */
    public <T extends GuiEventListener & Renderable & NarratableEntry> T add(T widget) {
        return m_142416_(widget);
    }

    public void showStatus(Component message, boolean ok) {
        this.status = message;
        this.statusOk = ok;
        this.statusAt = Util.m_137550_();
    }

    public static void request(String kind) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("kind", kind);
        EconomyNetwork.sendToServer(ActionPacket.Action.REQUEST, data);
    }

    // --------------------------------------------------------------------------------------

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Rebuild whenever the tab's data-derived layout no longer matches the built one.
        if (!tabs.get(current).layoutKey().equals(builtLayoutKey)) {
            m_232761_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Hotspots are registered again on every frame, so clicks always match what was last
        // drawn.
        hotspots.clear();
        m_280273_(g);

        // Panel: flat dark fill and one border.
        g.m_280509_(left, top, left + panelWidth, top + panelHeight, Ui.PANEL);
        g.m_280637_(left, top, panelWidth, panelHeight, Ui.BORDER);

        // Header: the title, and the balance as a quiet pill on the right.
        Ui.bigText(g, f_96547_, f_96539_, left + TAB_PADDING + 2, top + 7, Ui.TEXT, 1.25f);

        if (ClientEconomy.hasAccount) {
            String balance = ClientEconomy.money(ClientEconomy.balance);
            int pillWidth = f_96547_.m_92895_(balance) + 26;
            int pillX = left + panelWidth - TAB_PADDING - 2 - pillWidth;
            g.m_280509_(pillX, top + 5, pillX + pillWidth, top + 19, 0xFF1E1A10);
            g.m_280637_(pillX, top + 5, pillWidth, 14, 0xFF4A3D1A);
            Ui.smallMoneyIcon(g, pillX + 5, top + 6);
            g.m_280056_(f_96547_, balance, pillX + 19, top + 8, Ui.GOLD, false);
        }

        renderTabBar(g, mouseX, mouseY);

        // Content: the active tab draws into its own sub-panel.
        EconomyTab tab = tabs.get(current);
        // The scissor keeps tab content, including scrolled rows, between the header and the
        // footer; it is popped right after.
        g.m_280588_(left + 1, top + HEADER_HEIGHT - 2, left + panelWidth - 1, top + panelHeight - FOOTER_HEIGHT + 1);
        tab.render(g, mouseX, mouseY, partialTick);
        g.m_280618_();

        // Vanilla widgets draw after the tab body, so they sit above it.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Footer: a transient status line (success/error) if fresh, otherwise the tab hint.
        int footerY = top + panelHeight - FOOTER_HEIGHT + 4;
        int footerWidth = panelWidth - TAB_PADDING * 2 - 4;
        // A status message shows for 4 seconds after it arrives, then the tab hint comes back.
        if (status != null && Util.m_137550_() - statusAt < STATUS_MILLIS) {
            g.m_280056_(f_96547_, fit(status, footerWidth), left + TAB_PADDING + 2, footerY, statusOk ? Ui.GREEN : Ui.RED, false);
        } else {
            g.m_280056_(f_96547_, fit(tab.hint(), footerWidth), left + TAB_PADDING + 2, footerY, Ui.DIM, false);
        }

        // Tooltips last, so nothing draws over them.
        tab.renderTooltips(g, mouseX, mouseY);
    }

    /** Ellipsizes to width — hints and statuses never overflow into the window edge. */
    private String fit(Component text, int maxWidth) {
        String full = text.getString();
        if (f_96547_.m_92895_(full) <= maxWidth) {
            return full;
        }
        // The ellipsis width is reserved first so the string plus "…" still fits inside maxWidth.
        return f_96547_.m_92834_(full, maxWidth - f_96547_.m_92895_("…")) + "…";
    }

    private void renderTabBar(GuiGraphics g, int mouseX, int mouseY) {
        int tabY = top + HEADER_HEIGHT - 22;
        // Baseline rule; the active tab gains its underline below.
        g.m_280509_(left + TAB_PADDING + 2, tabY + 17, left + panelWidth - TAB_PADDING - 2, tabY + 18, Ui.BORDER);

        int x = left + TAB_PADDING + 2;
        for (TabId id : TabId.values()) {
            Component label = Component.m_237115_(id.key);
            int tabWidth = f_96547_.m_92852_(label) + 20;
            boolean selected = id == current;
            boolean hovered = Ui.inside(mouseX, mouseY, x, tabY, tabWidth, 18);

            if (selected) {
                g.m_280509_(x, tabY, x + tabWidth, tabY + 18, 0xFF1A1F29);
                g.m_280509_(x, tabY + 16, x + tabWidth, tabY + 18, Ui.ACCENT);
            } else if (hovered) {
                g.m_280509_(x, tabY, x + tabWidth, tabY + 17, 0xFF161A21);
            }
            g.m_280653_(f_96547_, label, x + tabWidth / 2, tabY + 5, selected ? Ui.TEXT : (hovered ? 0xFFC9CFDA : Ui.MUTED));
            // Tab hotspots are registered before the tab body draws, so a tab's own hotspots take
            // priority on overlap.
            hotspot(x, tabY, tabWidth, 18, () -> switchTab(id));
            x += tabWidth + 2;
        }
    }

    // --- buttons & hotspots ---------------------------------------------------------------

    /** Draws a button unclipped. */
    public boolean button(GuiGraphics g, Component label, int x, int y, int width, int height, Ui.Style style, int mouseX, int mouseY, boolean active, Runnable action) {
        // The clip band spans the whole screen height, so only the button rectangle limits clicks.
        return button(g, label, x, y, width, height, style, mouseX, mouseY, active, 0, f_96544_, action);
    }

    /**
     * Draws a button and registers it; returns whether it is hovered (for tooltips). {@code clipTop}
     * and {@code clipBottom} bound the clickable area — buttons inside a scrolling list pass the
     * edges of the viewport.
     */
    public boolean button(GuiGraphics g, Component label, int x, int y, int width, int height, Ui.Style style, int mouseX, int mouseY, boolean active, int clipTop, int clipBottom, Runnable action) {
        boolean hovered = Ui.inside(mouseX, mouseY, x, y, width, height)
                && mouseY >= clipTop && mouseY < clipBottom;
        Ui.button(g, f_96547_, label, x, y, width, height, style, hovered && active, active);
        // Inactive buttons are drawn but never registered, so clicks pass through them.
        if (active) {
            hotspots.add(new Hotspot(x, y, width, height, clipTop, clipBottom, action));
        }
        return hovered;
    }

    /** Registers a click region without drawing anything (e.g. over rows drawn by hand). */
    public void hotspot(int x, int y, int width, int height, Runnable action) {
        hotspots.add(new Hotspot(x, y, width, height, 0, f_96544_, action));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only left clicks go to hotspots; other buttons go straight to the widgets and the tab.
        if (button == 0) {
            // Last-registered first, so whatever was drawn on top wins the click.
            for (int i = hotspots.size() - 1; i >= 0; i--) {
                Hotspot spot = hotspots.get(i);
                if (Ui.inside(mouseX, mouseY, spot.x(), spot.y(), spot.width(), spot.height())
                        && mouseY >= spot.clipTop() && mouseY < spot.clipBottom()) {
                    f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                    // Focus is cleared before the action runs, so a text box does not keep eating
                    // keystrokes after a button click.
                    m_7522_(null); // drop any widget focus first
                    spot.action().run();
                    return true;
                }
            }
        }
        // Vanilla widgets registered through add() come next; only clicks nothing claimed reach
        // the tab.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // The tab only sees clicks that no hotspot or widget took.
        return tabs.get(current).mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The tab gets first refusal on scrolling; the screen gets it only if the tab declines.
        return tabs.get(current).mouseScrolled(mouseX, mouseY, delta) || super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Let the open key close the screen, but never steal it from a field the user is typing
        // into.
        boolean typing = m_7222_() instanceof EditBox box && box.m_93696_();
        if (!typing && EconomyKeys.OPEN.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
