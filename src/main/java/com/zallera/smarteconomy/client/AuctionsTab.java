/*
 * Builds the auction tab of the economy screen: `init` adds a create row (digit-only price box,
 * duration toggle, start button), and `render` draws the held-item preview plus a clipped,
 * scrollable list of `ClientEconomy.auctions`. Each row ends in a cancel, winning or bid control,
 * and the cancel, bid and start actions send `ActionPacket` actions. `priceText` and
 * `durationIndex` hold the create-row input in fields the widgets read from and write to. `render`
 * resets and sets `hoveredStack` so that `renderTooltips`, called after it, can draw the hovered
 * item's tooltip. `render` and `mouseScrolled` share `scroll` and must compute the same content
 * and viewport heights.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.AuctionService;
import com.zallera.smarteconomy.network.ActionPacket;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Timed auctions: list the item you are holding and bid on other players' listings.
 */
public class AuctionsTab extends EconomyTab {

    /**
     * Each row takes 30 pixels: 28 are drawn and 2 are left as a gap. The same value is the scroll
     * step and the per-row share of content height.
     */
    private static final int ROW_HEIGHT = 30;
    /**
     * The list starts 24 pixels below `y`, under the 16-pixel create row. `mouseScrolled`
     * subtracts this from `height` to get the same viewport height that `render` gets as `bottom -
     * top`.
     */
    private static final int LIST_OFFSET = 24;
    private static final int BUTTON_WIDTH = 92;

    private final Scroll scroll = new Scroll();
    private String priceText = "";
    /**
     * Indexes `AuctionService.DURATIONS_MINUTES`. Starting at 1 needs at least two entries.
     */
    private int durationIndex = 1;
    /**
     * Reset at the start of every `render` and set by the preview or a row, so a tooltip only
     * shows for a stack hovered this frame.
     */
    @Nullable private ItemStack hoveredStack;

    public AuctionsTab(EconomyScreen screen) {
        super(screen);
    }

    @Override
    public String dataKind() {
        return "AUCTIONS";
    }

    @Override
    public String layoutKey() {
        return ClientEconomy.hasAccount ? "account" : "none";
    }

    @Override
    public Component hint() {
        return Component.m_237115_("smarteconomy.hint.auctions");
    }

    private Component durationLabel() {
        return Component.m_237110_("smarteconomy.auction.minutes", AuctionService.DURATIONS_MINUTES[durationIndex]);
    }

    @Override
    public void init() {
        // With no account, no widgets are added and `render` shows the need-account message
        // instead.
        if (!ClientEconomy.hasAccount) return;

        EditBox price = new EditBox(this.font, x + 22, y, 80, 16, Component.m_237115_("smarteconomy.auction.start_price"));
        price.m_94199_(12);
        // The filter accepts only strings of digits, including the empty string, so no sign or
        // letter reaches `parseLong`.
        price.m_94153_(s -> s.matches("\\d*"));
        price.m_257771_(Component.m_237115_("smarteconomy.auction.start_price").m_130940_(ChatFormatting.DARK_GRAY));
        price.m_94144_(priceText);
        price.m_94151_(s -> priceText = s);
        screen.add(price);

        screen.add(new FlatButton(x + 106, y, 60, 16, durationLabel(), Ui.Style.NEUTRAL, b -> {
            // Cycles with wrap-around. With three durations, index 2 goes back to 0. The button
            // label is refreshed to match.
            durationIndex = (durationIndex + 1) % AuctionService.DURATIONS_MINUTES.length;
            b.m_93666_(durationLabel());
        }));

        screen.add(new FlatButton(x + 170, y, 96, 16, Component.m_237115_("smarteconomy.auction.start"), Ui.Style.SUCCESS, b -> startAuction()));
    }

    private void startAuction() {
        long price = parseLong(priceText);
        // The held-item check runs before the price check, so holding nothing reports `hold_item`
        // even when the price is also bad.
        if (minecraft.f_91074_ == null || minecraft.f_91074_.m_21205_().m_41619_()) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.hold_item"), false);
            return;
        }
        if (price <= 0) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.bad_price"), false);
            return;
        }
        // The packet carries only the price and the duration in minutes.
        CompoundTag data = new CompoundTag();
        data.m_128356_("price", price);
        data.m_128405_("minutes", AuctionService.DURATIONS_MINUTES[durationIndex]);
        send(ActionPacket.Action.AUCTION_CREATE, data);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        hoveredStack = null;

        if (!ClientEconomy.hasAccount || minecraft.f_91074_ == null) {
            g.m_280614_(this.font, Component.m_237115_("smarteconomy.market.need_account"), x, y + 4, Ui.DIM, false);
        } else {
            // The held item is what would be auctioned - show it so the player knows.
            ItemStack held = minecraft.f_91074_.m_21205_();
            // The backing reaches one pixel past the 16x16 slot on every side and is drawn even
            // with an empty hand, so the slot stays visible.
            g.m_280509_(x - 1, y - 1, x + 16 + 1, y + 16 + 1, Ui.CARD);
            if (!held.m_41619_()) {
                g.m_280480_(held, x, y);
                g.m_280370_(this.font, held, x, y);
                if (Ui.inside(mouseX, mouseY, x, y, 16, 16)) hoveredStack = held;
            }
        }

        List<ClientEconomy.AuctionView> auctions = ClientEconomy.auctions;
        int top = y + LIST_OFFSET;
        int bottom = y + height;

        // Returning here, before the clip region is opened, avoids leaving an unmatched close.
        if (auctions.isEmpty()) {
            g.m_280653_(this.font, Component.m_237115_("smarteconomy.auction.empty"), x + width / 2, top + ROW_HEIGHT, Ui.DIM);
            g.m_280653_(this.font, Component.m_237115_("smarteconomy.auction.how_to"), x + width / 2, top + ROW_HEIGHT + 14, Ui.MUTED);
            return;
        }

        // Content height is rows times 30. For example, 5 auctions give 150 pixels against a
        // 120-pixel viewport.
        scroll.clamp(auctions.size() * ROW_HEIGHT, bottom - top);
        g.m_280588_(x, top, x + width, bottom);
        for (int index = 0; index < auctions.size(); index++) {
            int rowY = top + index * ROW_HEIGHT - (int) scroll.offset;
            // Skips rows wholly outside the viewport. With offset 40, row 0 sits at `top - 40`,
            // and its bottom at `top - 10` is above `top`.
            if (rowY + ROW_HEIGHT < top || rowY > bottom) continue;
            renderRow(g, auctions.get(index), rowY, mouseX, mouseY, top, bottom);
        }
        g.m_280618_();
    }

    private void renderRow(GuiGraphics g, ClientEconomy.AuctionView auction, int rowY, int mouseX, int mouseY, int listTop, int listBottom) {
        // Rows partly scrolled under the clip still get mouse coordinates, so hover and clicks are
        // limited to the visible list band.
        boolean inList = mouseY >= listTop && mouseY < listBottom;
        UUID viewer = minecraft.f_91074_ == null ? null : minecraft.f_91074_.m_20148_();
        // `viewer` may be null; `equals(null)` then gives false.
        boolean isMine = auction.seller().equals(viewer);
        boolean winning = viewer != null && viewer.equals(auction.bidder());

        g.m_280509_(x, rowY, x + width, rowY + ROW_HEIGHT - 2,
                Ui.inside(mouseX, mouseY, x, rowY, width, 28) && inList ? Ui.ROW_HOVER : Ui.ROW);
        // A 2-pixel green stripe on the left edge marks auctions where the viewer holds the top
        // bid.
        if (winning) g.m_280509_(x, rowY, x + 2, rowY + ROW_HEIGHT - 2, Ui.GREEN);

        g.m_280480_(auction.item(), x + 6, rowY + 6);
        g.m_280370_(this.font, auction.item(), x + 6, rowY + 6);
        if (inList && Ui.inside(mouseX, mouseY, x + 6, rowY + 6, 16, 16)) hoveredStack = auction.item();

        // The button is right-aligned 6 pixels from the edge and the clock sits 8 pixels left of
        // it. Name and status text get the space from `x + 28` to 8 pixels before the clock.
        int buttonX = x + width - 6 - BUTTON_WIDTH;
        long seconds = auction.secondsLeft();

        String clock = Ui.clock(seconds);
        int clockX = buttonX - 8 - this.font.m_92895_(clock);
        // The clock turns red once under a minute remains.
        g.m_280056_(this.font, clock, clockX, rowY + 10, seconds < 60 ? Ui.RED : Ui.MUTED, false);
        int textWidth = clockX - (x + 28) - 8;

        Component name = auction.item().m_41786_();
        g.m_280056_(this.font, this.font.m_92854_(name, textWidth).getString(),
                x + 28, rowY + 5, Ui.TEXT, false);

        // A null bidder means no bids, so the row shows start price and seller. Otherwise it shows
        // current bid, bidder and bid count.
        Component status = auction.bidder() == null
                ? Component.m_237110_("smarteconomy.auction.no_bids", ClientEconomy.money(auction.startPrice()), auction.sellerName())
                : Component.m_237110_("smarteconomy.auction.top_bid", ClientEconomy.money(auction.currentBid()), auction.bidderName(), auction.bidCount());
        g.m_280056_(this.font, this.font.m_92854_(status, textWidth).getString(),
                x + 28, rowY + 16, Ui.MUTED, false);

        if (isMine) {
            // Sellers can only pull an auction back if nobody has bid yet.
            boolean canCancel = auction.bidder() == null;
            screen.button(g, Component.m_237115_(canCancel ? "smarteconomy.auction.cancel" : "smarteconomy.auction.has_bids"),
                    buttonX, rowY + 6, BUTTON_WIDTH, 16, Ui.Style.DANGER, mouseX, mouseY,
                    canCancel, listTop, listBottom, () -> {
                        CompoundTag tag = new CompoundTag();
                        tag.m_128362_("id", auction.id());
                        send(ActionPacket.Action.AUCTION_CANCEL, tag);
                    });
        } else if (winning) {
            // Drawn straight through `Ui` with no action, so it acts as a label rather than a
            // control.
            Ui.button(g, this.font, Component.m_237115_("smarteconomy.auction.winning"),
                    buttonX, rowY + 6, BUTTON_WIDTH, 16, Ui.Style.SUCCESS, false, true);
        } else {
            long minimum = auction.minimumBid();
            // Bidding is disabled without an account, with a balance below the minimum, or once
            // time reaches zero.
            boolean canBid = ClientEconomy.hasAccount && ClientEconomy.balance >= minimum && seconds > 0;
            screen.button(g, Component.m_237110_("smarteconomy.auction.bid", ClientEconomy.money(minimum)),
                    buttonX, rowY + 6, BUTTON_WIDTH, 16, Ui.Style.PRIMARY, mouseX, mouseY,
                    canBid, listTop, listBottom, () -> {
                        CompoundTag tag = new CompoundTag();
                        tag.m_128362_("id", auction.id());
                        // The bid always offers exactly the shown minimum.
                        tag.m_128356_("amount", minimum);
                        send(ActionPacket.Action.AUCTION_BID, tag);
                    });
        }
    }

    @Override
    public void renderTooltips(GuiGraphics g, int mouseX, int mouseY) {
        // Uses the stack recorded during `render`, so this must run after it in the same frame.
        if (hoveredStack != null) g.m_280153_(this.font, hoveredStack, mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Always returns true, so the scroll counts as handled even when the list is empty.
        scroll.scroll(delta, ROW_HEIGHT, ClientEconomy.auctions.size() * ROW_HEIGHT, height - LIST_OFFSET);
        return true;
    }
}
