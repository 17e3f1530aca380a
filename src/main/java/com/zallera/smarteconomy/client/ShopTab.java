/*
 * Lists the products in ClientEconomy.products as a scrollable list filtered by the search box,
 * and turns button clicks into ActionPacket actions carrying a CompoundTag payload. init builds
 * the search box and, while isAdmin holds, two digit-only price boxes and an Add button. Their
 * text lives in buyText and sellText, so it survives the rebuild each time init runs. render
 * clears hoveredStack, redraws every frame and may set hoveredStack again, and renderTooltips
 * reads it, so render must run first in a frame. Both render and mouseScrolled call
 * visibleProducts, so their scroll limits use the same current filter.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.network.ActionPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Shop tab: search, buy and sell listed products, and — for
 * operators — add new products or remove listed ones.
 */
public class ShopTab extends EconomyTab {

    /**
     * Each row takes 26 pixels, but its fill is drawn 24 tall (ROW_HEIGHT - 2), which leaves a
     * 2-pixel gap between rows.
     */
    private static final int ROW_HEIGHT = 26;
    /**
     * Distance from the tab's top to the list, leaving room for the 16-pixel bar of controls above
     * it.
     */
    private static final int LIST_OFFSET = 24;
    /**
     * Sent as the bundles count by trade when shift is held on a buy.
     */
    private static final int SHIFT_BUNDLES = 8; // one-click 8x for shift buys

    /**
     * render clamps it and mouseScrolled moves it; the search responder sets its offset back to 0.
     */
    private final Scroll scroll = new Scroll();
    /**
     * These three strings keep the box contents across calls to init, which builds new boxes; each
     * box's responder writes back into its field.
     */
    private String searchText = "";
    private String buyText = "";
    private String sellText = "";

    /**
     * Non-null only in the admin layout; render places the hand-item slot relative to this box's
     * x, and skips the slot when it is null.
     */
    private EditBox buyBox;
    /**
     * Stack under the mouse during the last render, or null; renderTooltips reads it.
     */
    @Nullable private ItemStack hoveredStack;

    public ShopTab(EconomyScreen screen) {
        super(screen);
    }

    /**
     * f_91074_ is checked for null before m_20310_(2) is called, so with it null the result is
     * false and the player layout is used.
     */
    private boolean isAdmin() {
        return minecraft.f_91074_ != null && minecraft.f_91074_.m_20310_(2);
    }

    @Override
    public String dataKind() {
        return "SHOP";
    }

    /** Admin mode shows the add-product bar. */
    @Override
    public String layoutKey() {
        return isAdmin() ? "admin" : "player";
    }

    @Override
    public Component hint() {
        return Component.m_237115_("smarteconomy.hint.shop");
    }

    @Override
    public void init() {
        // Cleared first so that, for a non-admin, render finds null and draws no hand slot, even
        // if an earlier init built one.
        buyBox = null;

        // Search always; admin controls added when allowed.
        EditBox search = new EditBox(font, x, y, 130, 16, Component.m_237115_("smarteconomy.shop.search"));
        search.m_257771_(Component.m_237115_("smarteconomy.shop.search").m_130940_(ChatFormatting.DARK_GRAY));
        search.m_94144_(searchText);
        search.m_94151_(value -> {
            searchText = value;
            // A new query shows the filtered list from its first row.
            scroll.offset = 0;
        });
        screen.add(search);

        if (!isAdmin()) {
            return;
        }

        // Layout from the right: [buy][sell][Add]
        int addW = 44, boxW = 56, gap = 4;
        // With addW 44, boxW 56 and gap 4, the sell box starts 104 pixels and the buy box 164
        // pixels left of the right edge.
        int addX = x + width - addW;
        int sellX = addX - gap - boxW;
        int buyX = sellX - gap - boxW;

        // Only the buy box is kept, because render anchors the hand slot to it; the sell box needs
        // no later reference.
        buyBox = priceBox(buyX, buyText, "smarteconomy.shop.buy_price", value -> buyText = value);
        priceBox(sellX, sellText, "smarteconomy.shop.sell_price", value -> sellText = value);
        screen.add(new FlatButton(addX, y, addW, 16,
                Component.m_237115_("smarteconomy.shop.add"), Ui.Style.SUCCESS, button -> addProduct()));
    }

    private EditBox priceBox(int boxX, String value, String hintKey, Consumer<String> responder) {
        // Width is fixed at 56, the same as boxW in init.
        EditBox box = new EditBox(font, boxX, y, 56, 16, Component.m_237115_(hintKey));
        box.m_94199_(12);
        // The filter accepts only ASCII digits or the empty string, so a price can hold no sign or
        // decimal point.
        box.m_94153_(text -> text.matches("\\d*"));
        box.m_257771_(Component.m_237115_(hintKey).m_130940_(ChatFormatting.DARK_GRAY));
        box.m_94144_(value);
        box.m_94151_(responder);
        screen.add(box);
        return box;
    }

    private void addProduct() {
        long buy = parseLong(buyText);
        long sell = parseLong(sellText);
        // At least one side must be priced: buy 0 and sell 50 passes, while 0 and 0 shows
        // bad_price and sends nothing. Negative values are rejected as well.
        if (buy < 0 || sell < 0 || (buy == 0 && sell == 0)) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.bad_price"), false);
            return;
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("buy", buy);
        tag.m_128356_("sell", sell);
        send(ActionPacket.Action.SHOP_ADD, tag);
    }

    /** Products filtered by the search box. */
    private List<ClientEconomy.ProductView> visibleProducts() {
        // Matching is a case-insensitive substring test on the stack's m_41786_ text, using
        // Locale.ROOT so results don't vary with the user's locale. A blank or whitespace-only
        // query returns the shared list itself rather than a copy.
        String query = searchText.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return ClientEconomy.products;
        }
        List<ClientEconomy.ProductView> out = new ArrayList<>();
        for (ClientEconomy.ProductView product : ClientEconomy.products) {
            if (product.stack().m_41786_().getString().toLowerCase(Locale.ROOT).contains(query)) {
                out.add(product);
            }
        }
        return out;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Cleared each frame so a tooltip only shows while something is still hovered.
        hoveredStack = null;

        // Admin helper slot: shows the item in the main hand.
        boolean admin = isAdmin();
        if (admin && buyBox != null) {
            ItemStack hand = minecraft.f_91074_.m_21205_();
            // The 16-pixel slot sits 20 pixels left of the buy box, leaving a 4-pixel gap; its
            // card is one pixel larger on every side.
            int slotX = buyBox.m_252754_() - 20;
            gfx.m_280509_(slotX - 1, y - 1, slotX + 17, y + 17, Ui.CARD);
            if (!hand.m_41619_()) {
                gfx.m_280480_(hand, slotX, y);
                gfx.m_280370_(font, hand, slotX, y);
                if (Ui.inside(mouseX, mouseY, slotX, y, 16, 16)) {
                    hoveredStack = hand;
                }
            }
        }

        List<ClientEconomy.ProductView> products = visibleProducts();
        int listTop = y + LIST_OFFSET;
        int listBottom = y + height;

        // An empty result has two causes, no products at all or no match for the search; checking
        // the unfiltered list tells them apart.
        if (products.isEmpty()) {
            gfx.m_280653_(font,
                    Component.m_237115_(ClientEconomy.products.isEmpty()
                            ? "smarteconomy.shop.empty" : "smarteconomy.shop.no_match"),
                    x + width / 2, listTop + 30, Ui.DIM);
            if (admin && ClientEconomy.products.isEmpty()) {
                gfx.m_280653_(font, Component.m_237115_("smarteconomy.shop.admin_hint"),
                        x + width / 2, listTop + 44, Ui.MUTED);
            }
            return;
        }

        // Content height is the row count times 26. The visible height excludes the control bar,
        // the same limits mouseScrolled uses.
        scroll.clamp(products.size() * ROW_HEIGHT, listBottom - listTop);
        gfx.m_280588_(x, listTop, x + width, listBottom);
        for (int i = 0; i < products.size(); i++) {
            // Rows wholly outside the list are skipped. For example, with offset 60, row 0 sits at
            // listTop - 60 and ends 34 pixels above listTop, so it is not drawn.
            int rowY = listTop + i * ROW_HEIGHT - (int) scroll.offset;
            if (rowY + ROW_HEIGHT < listTop || rowY > listBottom) {
                continue;
            }
            renderRow(gfx, products.get(i), rowY, mouseX, mouseY, listTop, listBottom, admin);
        }
        gfx.m_280618_();
    }

    private void renderRow(GuiGraphics gfx, ClientEconomy.ProductView product, int rowY,
                           int mouseX, int mouseY, int listTop, int listBottom, boolean admin) {
        // The mouse only counts when it is inside the list area too, so a row partly scrolled
        // under the control bar doesn't react there.
        boolean inList = mouseY >= listTop && mouseY < listBottom;
        boolean hovered = Ui.inside(mouseX, mouseY, x, rowY, width, ROW_HEIGHT - 2) && inList;
        gfx.m_280509_(x, rowY, x + width, rowY + ROW_HEIGHT - 2, hovered ? Ui.ROW_HOVER : Ui.ROW);

        gfx.m_280480_(product.stack(), x + 5, rowY + 4);
        gfx.m_280370_(font, product.stack(), x + 5, rowY + 4);
        if (inList && Ui.inside(mouseX, mouseY, x + 5, rowY + 4, 16, 16)) {
            hoveredStack = product.stack();
        }

        // Button strip width depends on how many sides are tradable + admin rights.
        int buttonsWidth = (admin ? 20 : 0)
                + (product.sell() > 0 ? 58 : 0)
                + (product.buy() > 0 ? 58 : 0);
        // Subtracts the buttons, 26 pixels for the icon column and two 6-pixel margins; both text
        // lines are passed to fit with this width.
        int textWidth = width - 6 - buttonsWidth - 26 - 6;

        // Name line.
        Component name = Component.m_237113_(product.stack().m_41613_() + "× ").m_7220_(product.stack().m_41786_());
        gfx.m_280056_(font, fit(name, textWidth), x + 26, rowY + 4, Ui.TEXT, false);

        // Price line: buy and/or sell prices, separated by a dot.
        String prices = "";
        // A zero price means that side isn't offered, and the separator is only added when both
        // parts are present.
        if (product.buy() > 0) {
            prices += Component.m_237110_("smarteconomy.shop.price_buy", ClientEconomy.money(product.buy())).getString();
        }
        if (product.buy() > 0 && product.sell() > 0) {
            prices += "  ·  ";
        }
        if (product.sell() > 0) {
            prices += Component.m_237110_("smarteconomy.shop.price_sell", ClientEconomy.money(product.sell())).getString();
        }
        gfx.m_280056_(font, fit(Component.m_237113_(prices), textWidth), x + 26, rowY + 14, Ui.MUTED, false);

        // Buttons right-to-left.
        int sx = x + width - 6;
        if (admin) {
            sx -= 16;
            screen.button(gfx, Component.m_237113_("✕"), sx, rowY + 4, 16, 16, Ui.Style.DANGER,
                    mouseX, mouseY, true, listTop, listBottom, () -> {
                        CompoundTag tag = new CompoundTag();
                        tag.m_128362_("id", product.id());
                        send(ActionPacket.Action.SHOP_REMOVE, tag);
                    });
            sx -= 4;
        }
        if (product.sell() > 0) {
            sx -= 54;
            // Selling needs an account and at least one full bundle; a product listing 16 items
            // stays disabled while countInInventory returns 15.
            boolean canSell = ClientEconomy.hasAccount
                    && countInInventory(product.stack()) >= product.stack().m_41613_();
            screen.button(gfx, Component.m_237115_("smarteconomy.shop.sell"), sx, rowY + 4, 54, 16,
                    Ui.Style.SUCCESS, mouseX, mouseY, canSell, listTop, listBottom,
                    () -> trade(ActionPacket.Action.SHOP_SELL, product));
            sx -= 4;
        }
        if (product.buy() > 0) {
            sx -= 54;
            // Only one bundle's price is compared with the balance; a shift buy of 8 bundles is
            // not checked here.
            boolean canBuy = ClientEconomy.hasAccount && ClientEconomy.balance >= product.buy();
            screen.button(gfx, Component.m_237115_("smarteconomy.shop.buy"), sx, rowY + 4, 54, 16,
                    Ui.Style.PRIMARY, mouseX, mouseY, canBuy, listTop, listBottom,
                    () -> trade(ActionPacket.Action.SHOP_BUY, product));
        }
    }

    /** Buy: shift = 8 bundles. Sell: shift = sell all. */
    private void trade(ActionPacket.Action action, ClientEconomy.ProductView product) {
        // Shift is read at click time: for a buy it sends 8 bundles, for a sell it sets all and
        // leaves bundles at 1.
        boolean shift = Screen.m_96638_();
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", product.id());
        tag.m_128405_("bundles",
                shift && action == ActionPacket.Action.SHOP_BUY ? SHIFT_BUNDLES : 1);
        tag.m_128379_("all", shift && action == ActionPacket.Action.SHOP_SELL);
        send(action, tag);
    }

    /** Total items matching the template across the main inventory and offhand. */
    private int countInInventory(ItemStack template) {
        // Returns 0 when f_91074_ is null.
        if (minecraft.f_91074_ == null) {
            return 0;
        }
        Inventory inventory = minecraft.f_91074_.m_150109_();
        int total = 0;
        // Indices 0 to 35 are read, then the first element of f_35976_ is added below; a stack
        // counts only when m_150942_ accepts it against the template.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (ItemStack.m_150942_(stack, template)) {
                total += stack.m_41613_();
            }
        }
        ItemStack offhand = inventory.f_35976_.get(0);
        if (ItemStack.m_150942_(offhand, template)) {
            total += offhand.m_41613_();
        }
        return total;
    }

    @Override
    public void renderTooltips(GuiGraphics gfx, int mouseX, int mouseY) {
        // Set during the same frame's render, so it is null when nothing was hovered.
        if (hoveredStack != null) {
            gfx.m_280153_(font, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Uses the filtered size and the list height (height minus 24), the same values render
        // clamps to, with one row per step. Returning true consumes every scroll event.
        scroll.scroll(delta, ROW_HEIGHT, visibleProducts().size() * ROW_HEIGHT, height - LIST_OFFSET);
        return true;
    }
}
