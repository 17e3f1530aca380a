/*
 * Drives the market tab of the economy screen from the shop list that ClientEconomy keeps in sync,
 * and turns button presses into ActionPacket payloads for creating a shop, listing the held item,
 * unlisting and buying. The selection is stored as an owner UUID rather than a ShopView, so
 * selectedShop() looks it up again on each call and picks up whatever the latest sync holds.
 * init() adds widgets only when the three conditions folded into layoutKey() allow them. Typed
 * text lives in fields so a rebuild keeps it. Rendering records the hovered item, and
 * renderTooltips reads it afterwards.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.ShopService;
import com.zallera.smarteconomy.network.ActionPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The market: a left column with every registered shop, and on the right the
 * listings of the shop you selected, ready to buy. If the player has an account
 * but no shop of their own yet, the bottom of the left column holds the form
 * for opening one.
 */
public class MarketTab extends EconomyTab {
    /**
     * Width of the shop column; the right pane starts 10 px past it, in rendering, scroll routing
     * and the listing form alike.
     */
    private static final int LEFT_WIDTH = 120;
    /**
     * Row pitch including a 2 px gap, since each row is filled only SHOP_ROW - 2 tall.
     */
    private static final int SHOP_ROW = 28;
    private static final int LISTING_ROW = 26;
    /**
     * Height kept free under the shop list for the create form or the need-account note. Less 6,
     * it is also the top offset of the listings for your own shop, which leaves room for the
     * listing form.
     */
    private static final int CREATE_AREA = 44;

    @Override
    public Component hint() {
        return Component.m_237115_("smarteconomy.hint.market");
    }

    /**
     * Each pane scrolls on its own; listingScroll goes back to 0 whenever another shop is picked.
     */
    private final Scroll shopScroll = new Scroll();
    private final Scroll listingScroll = new Scroll();
    /**
     * Owner UUID of the selected shop, or null when nothing is picked.
     */
    @Nullable
    private UUID selectedOwner;

    /**
     * Text buffers kept outside the EditBoxes, so init() can put the typed text back when it
     * builds new boxes.
     */
    private String shopNameText = "";
    private String quantityText = "";
    private String priceText = "";

    /**
     * Set while rendering and drawn by renderTooltips; render clears it first, so the tooltip only
     * follows a stack hovered in the current frame.
     */
    @Nullable
    private ItemStack hoveredStack;

    public MarketTab(EconomyScreen screen) {
        super(screen);
    }

    @Override
    public String dataKind() {
        return "MARKET";
    }

    @Override
    public String layoutKey() {
        // For example "true:false:false" means the player has an account, owns no shop and is
        // looking at someone else's shop (or at none).
        return ClientEconomy.hasAccount + ":" + (ownShop() != null) + ":" + isMine(selectedShop());
    }

    @Nullable
    private UUID me() {
        // Null when there is no local player; ownShop then finds nothing and isMine is false.
        return minecraft.f_91074_ == null ? null : minecraft.f_91074_.m_20148_();
    }

    @Nullable
    private ClientEconomy.ShopView ownShop() {
        UUID me = me();
        for (ClientEconomy.ShopView shop : ClientEconomy.shops) {
            if (shop.owner().equals(me)) {
                return shop;
            }
        }
        return null;
    }

    @Nullable
    private ClientEconomy.ShopView selectedShop() {
        for (ClientEconomy.ShopView shop : ClientEconomy.shops) {
            // With no selection, equals(null) never matches, so the result is null.
            if (shop.owner().equals(selectedOwner)) {
                return shop;
            }
        }
        return null;
    }

    private boolean isMine(@Nullable ClientEconomy.ShopView shop) {
        return shop != null && shop.owner().equals(me());
    }

    /** Yours floats to the top; the rest alphabetical. */
    private List<ClientEconomy.ShopView> sortedShops() {
        List<ClientEconomy.ShopView> shops = new ArrayList<>(ClientEconomy.shops);
        UUID me = me();
        // Booleans sort false first, so the key !owner.equals(me) puts your shop at the top. Names
        // are compared in lower case. For example, your "beta" with "Alpha" and "carrot" orders as
        // beta, Alpha, carrot.
        shops.sort(Comparator
                .comparing((ClientEconomy.ShopView shop) -> !shop.owner().equals(me))
                .thenComparing(shop -> shop.name().toLowerCase()));
        return shops;
    }

    /** Only people who can open a shop need the create form. */
    private boolean showCreateArea() {
        // Players without an account get the need-account note in the same space instead.
        return ClientEconomy.hasAccount && ownShop() == null;
    }

    @Override
    public void init() {
        if (showCreateArea()) {
            // The name box at height-38 and the button at height-18 fill the bottom of the
            // CREATE_AREA strip, under the heading drawn at height-50.
            EditBox name = new EditBox(font, x, y + height - 38, LEFT_WIDTH, 16, Component.m_237115_("smarteconomy.market.shop_name"));
            name.m_94199_(ShopService.SHOP_NAME_MAX);
            name.m_257771_(Component.m_237115_("smarteconomy.market.shop_name").m_130940_(ChatFormatting.DARK_GRAY));
            name.m_94144_(shopNameText);
            name.m_94151_(value -> shopNameText = value);
            screen.add(name);

            screen.add(new FlatButton(x, y + height - 18, LEFT_WIDTH, 16, Component.m_237115_("smarteconomy.market.create"),
                    Ui.Style.SUCCESS, button -> {
                        CompoundTag payload = new CompoundTag();
                        payload.m_128359_("name", shopNameText);
                        send(ActionPacket.Action.CREATE_SHOP, payload);
                        // Select the new shop; it shows up once the next sync brings it.
                        selectedOwner = me();
                    }));
        }

        // The listing form appears only while your own shop is selected. formX equals innerX in
        // renderSelectedShop, so the held-item slot there sits just left of the quantity box at
        // formX+22.
        if (isMine(selectedShop())) {
            int formX = x + LEFT_WIDTH + 10;
            EditBox quantity = new EditBox(font, formX + 22, y + 16, 40, 16, Component.m_237115_("smarteconomy.market.quantity"));
            // Up to four digits; the digit-only filter still allows an empty box.
            quantity.m_94199_(4);
            quantity.m_94153_(value -> value.matches("\\d*"));
            quantity.m_257771_(Component.m_237115_("smarteconomy.market.quantity").m_130940_(ChatFormatting.DARK_GRAY));
            quantity.m_94144_(quantityText);
            quantity.m_94151_(value -> quantityText = value);
            screen.add(quantity);

            EditBox price = new EditBox(font, formX + 66, y + 16, 70, 16, Component.m_237115_("smarteconomy.market.price"));
            // Up to twelve digits, which stays far below Long.MAX_VALUE.
            price.m_94199_(12);
            price.m_94153_(value -> value.matches("\\d*"));
            price.m_257771_(Component.m_237115_("smarteconomy.market.price").m_130940_(ChatFormatting.DARK_GRAY));
            price.m_94144_(priceText);
            price.m_94151_(value -> priceText = value);
            screen.add(price);

            screen.add(new FlatButton(formX + 140, y + 16, 56, 16, Component.m_237115_("smarteconomy.market.list"),
                    Ui.Style.PRIMARY, button -> listHeldItem()));
        }
    }

    private void listHeldItem() {
        ItemStack hand = minecraft.f_91074_ == null ? ItemStack.f_41583_ : minecraft.f_91074_.m_21205_();
        long price = parseLong(priceText);
        // Checks the held item before the price, so an empty hand is reported even when the price
        // is bad too.
        if (hand.m_41619_()) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.hold_item"), false);
            return;
        }
        if (price <= 0) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.bad_price"), false);
            return;
        }
        // An empty quantity lists the whole held stack; more than is held is
        // clamped to the stack size.
        long quantity = parseLong(quantityText);
        CompoundTag payload = new CompoundTag();
        // With 40 items held, typing 100 gives min(100, 40) = 40, typing nothing or 0 gives 40,
        // and typing 5 gives 5. The cast to int is fine because min is bounded by the stack count.
        payload.m_128405_("quantity", quantity <= 0 ? hand.m_41613_() : (int) Math.min(quantity, hand.m_41613_()));
        payload.m_128356_("price", price);
        send(ActionPacket.Action.LIST_ITEM, payload);
    }

    // --- rendering -----------------------------------------------------------

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hoveredStack = null;
        // Your own shop is kept selected while its creation waits for the sync that brings it.
        if (selectedOwner != null && selectedShop() == null && !selectedOwner.equals(me())) {
            selectedOwner = null; // That shop closed since the last sync
        }
        renderShopList(graphics, mouseX, mouseY);
        renderSelectedShop(graphics, mouseX, mouseY);
    }

    private int shopListBottom() {
        // The list stops CREATE_AREA short of the bottom whenever the create form or the
        // need-account note is shown, so it takes the full height only for account holders who
        // already own a shop. Rendering, clicks and scrolling all use this, so their areas line
        // up.
        return y + height - (showCreateArea() || !ClientEconomy.hasAccount ? CREATE_AREA : 0);
    }

    private void renderShopList(GuiGraphics graphics, int mouseX, int mouseY) {
        List<ClientEconomy.ShopView> shops = sortedShops();
        graphics.m_280614_(font, Component.m_237115_("smarteconomy.market.shops"), x, y + 2, Ui.MUTED, false);
        String count = String.valueOf(shops.size());
        // The shop count is right-aligned to the column edge.
        graphics.m_280056_(font, count, x + LEFT_WIDTH - font.m_92895_(count), y + 2, Ui.DIM, false);

        int top = y + 14;
        int bottom = shopListBottom();

        if (showCreateArea()) {
            graphics.m_280614_(font, Component.m_237115_("smarteconomy.market.open_own"), x, y + height - 50, Ui.MUTED, false);
        } else if (!ClientEconomy.hasAccount) {
            graphics.m_280554_(font, Component.m_237115_("smarteconomy.market.need_account"),
                    x, y + height - 36, LEFT_WIDTH, Ui.DIM);
        }

        if (shops.isEmpty()) {
            graphics.m_280554_(font, Component.m_237115_("smarteconomy.market.no_shops"), x, top + 10, LEFT_WIDTH, Ui.DIM);
            return;
        }
        // Content height against viewport height keeps the offset inside the range that can
        // actually scroll.
        shopScroll.clamp(shops.size() * SHOP_ROW, bottom - top);
        UUID me = me();

        // Clips drawing to the list area so partly scrolled rows are cut off; the call after the
        // loop ends the clip.
        graphics.m_280588_(x, top, x + LEFT_WIDTH, bottom);
        for (int i = 0; i < shops.size(); i++) {
            ClientEconomy.ShopView shop = shops.get(i);
            // For example, row 2 with offset 10 lands at top + 56 - 10 = top + 46.
            int rowY = top + i * SHOP_ROW - (int) shopScroll.offset;
            // Skips rows lying completely above or below the visible area.
            if (rowY + SHOP_ROW < top || rowY > bottom) {
                continue;
            }
            boolean selected = shop.owner().equals(selectedOwner);
            // The extra bounds stop a row from highlighting where it is clipped away, past the top
            // or bottom.
            boolean hovered = Ui.inside(mouseX, mouseY, x, rowY, LEFT_WIDTH, SHOP_ROW - 2)
                    && mouseY >= top && mouseY < bottom;
            graphics.m_280509_(x, rowY, x + LEFT_WIDTH, rowY + SHOP_ROW - 2,
                    selected ? Ui.SELECTED : hovered ? Ui.ROW_HOVER : Ui.ROW);
            if (selected) {
                graphics.m_280509_(x, rowY, x + 2, rowY + SHOP_ROW - 2, Ui.ACCENT);
            }
            graphics.m_280056_(font, font.m_92834_(shop.name(), LEFT_WIDTH - 12), x + 6, rowY + 4, Ui.TEXT, false);
            // Your own shop shows the localized "yours" label instead of your name.
            String owner = shop.owner().equals(me) ? Component.m_237115_("smarteconomy.market.yours").getString() : shop.ownerName();
            String line = owner + " · " + Component.m_237110_("smarteconomy.market.items", shop.listings().size()).getString();
            graphics.m_280056_(font, font.m_92834_(line, LEFT_WIDTH - 12), x + 6, rowY + 15, Ui.DIM, false);
        }
        graphics.m_280618_();
    }

    private void renderSelectedShop(GuiGraphics graphics, int mouseX, int mouseY) {
        int innerX = x + LEFT_WIDTH + 10;
        int innerWidth = width - LEFT_WIDTH - 10;

        ClientEconomy.ShopView shop = selectedShop();
        if (shop == null) {
            graphics.m_280653_(font, Component.m_237115_("smarteconomy.market.pick_shop"),
                    innerX + innerWidth / 2, y + 60, Ui.DIM);
            return;
        }
        boolean mine = isMine(shop);

        Component by = Component.m_237110_("smarteconomy.market.by", shop.ownerName());
        // The shop name is cut to leave room for the right-aligned "by" line plus an 8 px gap.
        graphics.m_280056_(font, fit(Component.m_237113_(shop.name()), innerWidth - font.m_92852_(by) - 8), innerX, y + 2, Ui.TEXT, false);
        graphics.m_280614_(font, by, innerX + innerWidth - font.m_92852_(by), y + 2, Ui.DIM, false);

        // Your own shop starts its list at y+38, under the form row at y+16; other shops start at
        // y+16.
        int listTop = y + (mine ? CREATE_AREA - 6 : 16);
        int listBottom = y + height;

        if (mine) {
            ItemStack hand = minecraft.f_91074_.m_21205_();
            // An 18 px card behind the held item, on the same row as the quantity and price boxes.
            graphics.m_280509_(innerX - 1, y + 15, innerX + 17, y + 33, Ui.CARD);
            if (!hand.m_41619_()) {
                graphics.m_280480_(hand, innerX, y + 16);
                graphics.m_280370_(font, hand, innerX, y + 16);
                if (Ui.inside(mouseX, mouseY, innerX, y + 16, 16, 16)) {
                    hoveredStack = hand;
                }
            }
        }

        List<ClientEconomy.ListingView> listings = shop.listings();
        if (listings.isEmpty()) {
            graphics.m_280653_(font, Component.m_237115_("smarteconomy.market.nothing"),
                    innerX + innerWidth / 2, listTop + 24, Ui.DIM);
            if (mine) {
                graphics.m_280653_(font, Component.m_237115_("smarteconomy.market.how_to_list"),
                        innerX + innerWidth / 2, listTop + 38, Ui.MUTED);
            }
            return;
        }

        // Same clamping as the shop list, with LISTING_ROW as the pitch.
        listingScroll.clamp(listings.size() * LISTING_ROW, listBottom - listTop);
        graphics.m_280588_(innerX, listTop, innerX + innerWidth, listBottom);
        for (int i = 0; i < listings.size(); i++) {
            // Same row placement and skipping as the shop list.
            int rowY = listTop + i * LISTING_ROW - (int) listingScroll.offset;
            if (rowY + LISTING_ROW < listTop || rowY > listBottom) {
                continue;
            }
            renderListing(graphics, shop, listings.get(i), innerX, rowY, innerWidth, mouseX, mouseY, listTop, listBottom, mine);
        }
        graphics.m_280618_();
    }

    private void renderListing(GuiGraphics graphics, ClientEconomy.ShopView shop, ClientEconomy.ListingView listing,
                               int rowX, int rowY, int rowWidth, int mouseX, int mouseY, int clipTop, int clipBottom, boolean mine) {
        // As with shop rows, hovering counts only inside the clipped list area.
        boolean hovered = Ui.inside(mouseX, mouseY, rowX, rowY, rowWidth, LISTING_ROW - 2)
                && mouseY >= clipTop && mouseY < clipBottom;
        graphics.m_280509_(rowX, rowY, rowX + rowWidth, rowY + LISTING_ROW - 2, hovered ? Ui.ROW_HOVER : Ui.ROW);

        graphics.m_280480_(listing.item(), rowX + 5, rowY + 4);
        if (hovered && Ui.inside(mouseX, mouseY, rowX + 5, rowY + 4, 16, 16)) {
            hoveredStack = listing.item();
        }

        // The take-back button is wider than buy. For example, with rowWidth 200 and your own
        // shop, textRight = rowX + 200 - 6 - 64 - 4 = rowX + 126, so the text gets 126 - 26 = 100
        // px.
        int button = mine ? 64 : 50;
        int textRight = rowX + rowWidth - 6 - button - 4;
        int textWidth = textRight - (rowX + 26);

        graphics.m_280056_(font, font.m_92854_(listing.item().m_41786_(), textWidth).getString(),
                rowX + 26, rowY + 4, Ui.TEXT, false);
        Component info = Component.m_237110_("smarteconomy.market.listing_info",
                listing.quantity(), ClientEconomy.money(listing.price()));
        graphics.m_280056_(font, font.m_92854_(info, textWidth).getString(),
                rowX + 26, rowY + 14, Ui.MUTED, false);

        int buttonX = rowX + rowWidth - 6 - button;
        if (mine) {
            screen.button(graphics, Component.m_237115_("smarteconomy.market.take_back"), buttonX, rowY + 4, button, 16,
                    Ui.Style.DANGER, mouseX, mouseY, true, clipTop, clipBottom, () -> {
                        CompoundTag payload = new CompoundTag();
                        payload.m_128362_("id", listing.id());
                        send(ActionPacket.Action.UNLIST, payload);
                    });
        } else {
            // Compares the balance with the unit price only, the cost of a plain single-item
            // click.
            boolean affordable = ClientEconomy.hasAccount && ClientEconomy.balance >= listing.price();
            screen.button(graphics, Component.m_237115_("smarteconomy.shop.buy"), buttonX, rowY + 4, button, 16,
                    Ui.Style.PRIMARY, mouseX, mouseY, affordable, clipTop, clipBottom, () -> {
                        CompoundTag payload = new CompoundTag();
                        payload.m_128362_("owner", shop.owner());
                        payload.m_128362_("id", listing.id());
                        // Shift buys up to one full stack, capped by what is
                        // listed; a plain click buys one.
                        int stack = Math.max(1, listing.item().m_41741_());
                        payload.m_128405_("quantity", Screen.m_96638_() ? Math.min(stack, listing.quantity()) : 1);
                        send(ActionPacket.Action.MARKET_BUY, payload);
                    });
        }
    }

    @Override
    public void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws the stack recorded during this frame's render, whether from the held-item slot or
        // a listing icon.
        if (hoveredStack != null) {
            graphics.m_280153_(font, hoveredStack, mouseX, mouseY);
        }
    }

    // --- input ---------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int top = y + 14;
        int bottom = shopListBottom();
        if (button == 0 && Ui.inside(mouseX, mouseY, x, top, LEFT_WIDTH, bottom - top)) {
            // Undoes the scroll before dividing by the pitch. For example, a click 60 px below top
            // with offset 20 gives (60 + 20) / 28 = 2, the third shop. It indexes sortedShops() so
            // the index matches the drawn order.
            int index = (int) ((mouseY - top + shopScroll.offset) / SHOP_ROW);
            List<ClientEconomy.ShopView> shops = sortedShops();
            if (index >= 0 && index < shops.size()) {
                selectedOwner = shops.get(index).owner();
                // A new shop's listings start from the top.
                listingScroll.offset = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        // Splits at the middle of the 10 px gap between the two panes.
        if (mouseX < x + LEFT_WIDTH + 5) {
            // The viewport height shopListBottom() - y - 14 equals bottom - top in renderShopList,
            // so scrolling and rendering clamp alike.
            shopScroll.scroll(scrollY, SHOP_ROW, ClientEconomy.shops.size() * SHOP_ROW, shopListBottom() - y - 14);
        } else {
            ClientEconomy.ShopView shop = selectedShop();
            if (shop != null) {
                // This equals listBottom - listTop in renderSelectedShop for the same shop.
                int listHeight = height - (isMine(shop) ? CREATE_AREA - 6 : 16);
                listingScroll.scroll(scrollY, LISTING_ROW, shop.listings().size() * LISTING_ROW, listHeight);
            }
        }
        // Scroll input is always reported as handled, even when no shop is selected.
        return true;
    }
}
