/*
 * The account tab builds one of two layouts from ClientEconomy.hasAccount: a single button that
 * sends OPEN_ACCOUNT, or the full bank view. init creates the input boxes and buttons as screen
 * widgets, while render redraws the cards, the daily-claim button and the history list every frame
 * from ClientEconomy's static fields. Each action builds a CompoundTag and hands it to send with
 * an ActionPacket action. Typed text lives in string fields rather than in the widgets, so a later
 * init call rebuilds the boxes with the same contents. mouseScrolled and renderHistory share one
 * Scroll instance and size the list from the same row height and viewport.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.MoneyItem;
import com.zallera.smarteconomy.network.ActionPacket;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The account tab: balance and salary, transfers, the daily reward, the cash card and
 * the transaction history. Left column holds the balance, salary and transfer cards, the
 * right column holds the cash and daily cards above the activity list.
 */
public class BankTab extends EconomyTab {

    /** Width of the left column (balance + salary + transfer); the rest is the right column. */
    private static final int LEFT_WIDTH = 150;
    /**
     * Horizontal gap between the columns; rightX and rightWidth both subtract it along with
     * LEFT_WIDTH.
     */
    private static final int COLUMN_GAP = 10;

    /**
     * Rows advance by this pitch but are filled 2px shorter. Scroll extents elsewhere are this
     * value times the row count.
     */
    private static final int ROW_HEIGHT = 26; // 24px row + gap

    // Left column cards.
    private static final int BALANCE_TOP = 0;
    private static final int BALANCE_HEIGHT = 48;
    /**
     * Each card starts 4px below the one above it, so SALARY_TOP is 0 + 48 + 4 = 52 and SEND_TOP
     * is 52 + 26 + 4 = 82.
     */
    private static final int SALARY_TOP = BALANCE_TOP + BALANCE_HEIGHT + 4;
    private static final int SALARY_HEIGHT = 26;
    private static final int SEND_TOP = SALARY_TOP + SALARY_HEIGHT + 4;
    private static final int SEND_HEIGHT = 58;

    // Right column cards.
    private static final int CASH_TOP = 0;
    private static final int CASH_HEIGHT = 40;
    /**
     * Works out to 44, so the daily card spans 44 to 66, leaving room above HISTORY_TOP for the
     * activity header at 71.
     */
    private static final int DAILY_TOP = CASH_TOP + CASH_HEIGHT + 4;
    private static final int DAILY_HEIGHT = 22;
    /**
     * The history list starts level with the transfer card, at 82.
     */
    private static final int HISTORY_TOP = SEND_TOP;

    /**
     * Shared by renderHistory, which clamps it, and mouseScrolled, which moves it.
     */
    private final Scroll scroll = new Scroll();

    /**
     * Kept so the send and withdraw handlers can clear these boxes after queueing an action.
     */
    private EditBox amountBox;
    private EditBox cashBox;
    /**
     * The source of truth for typed text. init seeds each box from these fields and the responders
     * write them back.
     */
    private String recipientText = "";
    private String amountText = "";
    private String cashText = "";

    public BankTab(EconomyScreen screen) {
        super(screen);
    }

    @Override
    public String dataKind() {
        return "ACCOUNT";
    }

    @Override
    public String layoutKey() {
        // The key differs between the no-account and account states, matching the two layouts that
        // init builds.
        return ClientEconomy.hasAccount ? "account" : "none";
    }

    @Override
    public Component hint() {
        // With no account there is no hint, so an empty component is returned.
        return ClientEconomy.hasAccount
                ? Component.m_237115_("smarteconomy.hint.bank") : Component.m_237119_();
    }

    private int rightX() {
        return x + LEFT_WIDTH + COLUMN_GAP;
    }

    /**
     * The right column takes whatever width is left. For a tab 360 wide this is 360 - 150 - 10 =
     * 200.
     */
    private int rightWidth() {
        return width - LEFT_WIDTH - COLUMN_GAP;
    }

    @Override
    public void init() {
        if (!ClientEconomy.hasAccount) {
            // Places the button at y+116, but on a short tab pulls it up so its 20px height ends
            // 2px above the bottom. For example, height 130 gives y+108.
            int buttonY = Math.min(y + 116, y + height - 22);
            screen.add(new FlatButton(x + width / 2 - 70, buttonY, 140, 20,
                    Component.m_237115_("smarteconomy.bank.open_button"), Ui.Style.PRIMARY,
                    b -> send(ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag())));
            return;
        }

        // Sending money - left column, inside the card below the salary card.
        EditBox recipient = new EditBox(font, x + 8, y + SEND_TOP + 15,
                LEFT_WIDTH - 16, 16, Component.m_237115_("smarteconomy.bank.recipient"));
        // The recipient box is given a 16 limit, while amount boxes get 12.
        recipient.m_94199_(16);
        recipient.m_257771_(Component.m_237115_("smarteconomy.bank.recipient")
                .m_130940_(ChatFormatting.DARK_GRAY));
        recipient.m_94144_(recipientText);
        // Only the field is updated on each edit; sendMoney reads the field, not the widget.
        recipient.m_94151_(s -> recipientText = s);
        screen.add(recipient);

        int sendW = 50;
        // The amount box fills the card width less 8px padding on each side, the 50px send button
        // and a 4px gap: 150 - 16 - 50 - 4 = 80.
        amountBox = numberBox(x + 8, y + SEND_TOP + 35, LEFT_WIDTH - 16 - sendW - 4,
                amountText, s -> amountText = s);
        screen.add(new FlatButton(x + LEFT_WIDTH - 8 - sendW, y + SEND_TOP + 35, sendW, 16,
                Component.m_237115_("smarteconomy.bank.send"), Ui.Style.PRIMARY,
                b -> sendMoney()));

        // Cash on hand - right column: withdraw controls and one-click deposit-all.
        int rx = rightX();
        int rw = rightWidth();
        int cy = y + CASH_TOP + 19;
        // The withdraw box (rx+8..rx+72) and withdraw button (rx+76..rx+142) have fixed widths.
        // Deposit-all takes the rest from rx+146 and stops 8px short of the right edge; with rw
        // 200 it is 46 wide.
        int depositW = rw - 154;
        cashBox = numberBox(rx + 8, cy, 64, cashText, s -> cashText = s);
        screen.add(new FlatButton(rx + 76, cy, 66, 16,
                Component.m_237115_("smarteconomy.cash.withdraw"), Ui.Style.PRIMARY,
                b -> withdraw()));
        screen.add(new FlatButton(rx + 146, cy, depositW, 16,
                Component.m_237115_("smarteconomy.cash.deposit_all"), Ui.Style.SUCCESS,
                b -> send(ActionPacket.Action.CASH_DEPOSIT_ALL, new CompoundTag())));
    }

    private EditBox numberBox(int bx, int by, int bw, String value, Consumer<String> responder) {
        EditBox box = new EditBox(font, bx, by, bw, 16,
                Component.m_237115_("smarteconomy.bank.amount"));
        box.m_94199_(12);
        // The filter admits only digit strings, including the empty one, so no sign or decimal
        // point can be typed.
        box.m_94153_(s -> s.matches("\\d*"));
        box.m_257771_(Component.m_237115_("smarteconomy.bank.amount")
                .m_130940_(ChatFormatting.DARK_GRAY));
        box.m_94144_(value);
        box.m_94151_(responder);
        screen.add(box);
        return box;
    }

    private void sendMoney() {
        long amount = parseLong(amountText);
        // A blank recipient or a parsed amount of zero or less shows an error and sends nothing.
        if (recipientText.isBlank() || amount <= 0L) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.fill_transfer"), false);
            return;
        }
        CompoundTag data = new CompoundTag();
        // The recipient is trimmed only here; the blank check above already ignores surrounding
        // whitespace.
        data.m_128359_("to", recipientText.trim());
        data.m_128356_("amount", amount);
        send(ActionPacket.Action.TRANSFER, data);
        // Only the amount is cleared after queueing the transfer, so the recipient stays for
        // another send.
        amountText = "";
        amountBox.m_94144_("");
    }

    private void withdraw() {
        long amount = parseLong(cashText);
        // Same positivity check as transfers; an empty box is rejected the same way.
        if (amount <= 0L) {
            screen.showStatus(Component.m_237115_("smarteconomy.error.bad_amount"), false);
            return;
        }
        CompoundTag data = new CompoundTag();
        data.m_128356_("amount", amount);
        send(ActionPacket.Action.CASH_WITHDRAW, data);
        cashText = "";
        cashBox.m_94144_("");
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Nothing but the intro card is drawn without an account, matching the single button init
        // adds.
        if (!ClientEconomy.hasAccount) {
            renderNoAccount(g);
            return;
        }
        renderBalanceCard(g);
        renderSalaryCard(g);
        // Only the transfer card's frame and title are drawn here; its inputs are the widgets
        // added in init.
        Ui.card(g, x, y + SEND_TOP, LEFT_WIDTH, SEND_HEIGHT);
        g.m_280614_(font, Component.m_237115_("smarteconomy.bank.send_title"),
                x + 8, y + SEND_TOP + 4, Ui.MUTED, false);
        renderCashCard(g);
        renderDailyCard(g, mouseX, mouseY);
        renderHistory(g, mouseX, mouseY);
    }

    private void renderNoAccount(GuiGraphics g) {
        // Caps the card at 280 and centres it; width 360 gives cardX = x + 40.
        int cardWidth = Math.min(280, width);
        int cardX = x + (width - cardWidth) / 2;
        int cardHeight = Math.min(140, height - 4);
        Ui.card(g, cardX, y + 2, cardWidth, cardHeight);
        Ui.bigText(g, font, Component.m_237115_("smarteconomy.bank.open_title"),
                cardX + 14, y + 12, Ui.TEXT, 1.5f);
        g.m_280554_(font, Component.m_237115_("smarteconomy.bank.open_text"),
                cardX + 14, y + 32, cardWidth - 28, Ui.MUTED);
        // The bonus line is shown only when opening an account pays a positive starting balance.
        if (ClientEconomy.startingBalance > 0L) {
            g.m_280614_(font, Component.m_237110_("smarteconomy.bank.open_bonus",
                    ClientEconomy.money(ClientEconomy.startingBalance)), cardX + 14, y + 82,
                    Ui.GOLD, false);
        }
    }

    private void renderBalanceCard(GuiGraphics g) {
        int cardY = y + BALANCE_TOP;
        Ui.card(g, x, cardY, LEFT_WIDTH, BALANCE_HEIGHT);

        g.m_280614_(font, Component.m_237115_("smarteconomy.bank.balance"), x + 8, cardY + 5, Ui.MUTED, false);
        // The rate label is right-aligned in the header row and is omitted when the rate is zero
        // or below.
        if (ClientEconomy.interestPercent > 0) {
            Component rate = Component.m_237110_("smarteconomy.bank.interest",
                    String.format(Locale.ROOT, "%.1f", ClientEconomy.interestPercent));
            g.m_280614_(font, rate, x + LEFT_WIDTH - 8 - font.m_92852_(rate), cardY + 5, Ui.GREEN, false);
        }

        String amount = ClientEconomy.money(ClientEconomy.balance);
        // Doubles the balance text only if its doubled width fits the 134px inner width. A 60px
        // string (120) gets 2.0, while a 70px one (140) falls back to 1.5.
        float scale = font.m_92895_(amount) * 2 <= LEFT_WIDTH - 16 ? 2.0f : 1.5f;
        Ui.bigText(g, font, Component.m_237113_(amount), x + 8, cardY + 16, Ui.GOLD, scale);

        g.m_280614_(font, Component.m_237110_("smarteconomy.bank.number", ClientEconomy.number),
                x + 8, cardY + 36, Ui.DIM, false);
    }

    private void renderSalaryCard(GuiGraphics g) {
        int cardY = y + SALARY_TOP;
        Ui.card(g, x, cardY, LEFT_WIDTH, SALARY_HEIGHT);

        // The shown pay is the sum of both salary parts, and the card branches on whether that
        // total is positive.
        long pay = ClientEconomy.salary + ClientEconomy.baseSalary;
        Component line1, line2;
        if (pay > 0) {
            line1 = Component.m_237110_("smarteconomy.bank.salary",
                    ClientEconomy.money(pay), ClientEconomy.paydayMinutes);
            line2 = Component.m_237110_("smarteconomy.bank.next_payday",
                    Ui.clock(ClientEconomy.secondsUntilPayday()));
        } else {
            line1 = Component.m_237115_("smarteconomy.bank.no_salary");
            // With no salary, the payday countdown still shows when interest is positive;
            // otherwise a hint line takes its place.
            line2 = ClientEconomy.interestPercent > 0
                    ? Component.m_237110_("smarteconomy.bank.next_payday",
                            Ui.clock(ClientEconomy.secondsUntilPayday()))
                    : Component.m_237115_("smarteconomy.bank.no_salary_hint");
        }

        // Both lines are passed through fit with the 134px inner width, and the first is dimmed
        // when there is no pay.
        g.m_280056_(font, fit(line1, LEFT_WIDTH - 16), x + 8, cardY + 4,
                pay > 0 ? Ui.TEXT : Ui.MUTED, false);
        g.m_280056_(font, fit(line2, LEFT_WIDTH - 16), x + 8, cardY + 15, Ui.DIM, false);
    }

    private void renderCashCard(GuiGraphics g) {
        int rx = rightX();
        int rw = rightWidth();
        Ui.card(g, rx, y + CASH_TOP, rw, CASH_HEIGHT);

        Ui.smallMoneyIcon(g, rx + 7, y + CASH_TOP + 3);
        g.m_280614_(font, Component.m_237115_("smarteconomy.cash.title"),
                rx + 8 + 15, y + CASH_TOP + 5, Ui.MUTED, false);

        Component carrying = Component.m_237110_("smarteconomy.cash.carrying",
                ClientEconomy.money(cashInInventory()));
        g.m_280614_(font, carrying, rx + rw - 8 - font.m_92852_(carrying),
                y + CASH_TOP + 5, Ui.GOLD, false);
    }

    private void renderDailyCard(GuiGraphics g, int mouseX, int mouseY) {
        int rx = rightX();
        int rw = rightWidth();
        int cardY = y + DAILY_TOP;
        Ui.card(g, rx, cardY, rw, DAILY_HEIGHT);

        Component title = Component.m_237115_("smarteconomy.daily.title");
        g.m_280614_(font, title, rx + 8, cardY + 7, Ui.TEXT, false);

        // Stays 0 when no claim is ready, letting the status text use the full row.
        int buttonWidth = 0;
        if (ClientEconomy.dailyReady) {
            Component claim = Component.m_237110_("smarteconomy.daily.claim",
                    ClientEconomy.money(ClientEconomy.dailyNext));
            // The claim button is sized to its label plus 14 and drawn each frame through
            // screen.button rather than added in init. It sits 3px from the card's right edge.
            buttonWidth = font.m_92852_(claim) + 14;
            screen.button(g, claim, rx + rw - 3 - buttonWidth, cardY + 3, buttonWidth, 16,
                    Ui.Style.SUCCESS, mouseX, mouseY, true,
                    () -> send(ActionPacket.Action.DAILY_CLAIM, new CompoundTag()));
        }

        Component status = ClientEconomy.dailyReady
                ? Component.m_237110_("smarteconomy.daily.streak", ClientEconomy.dailyStreak)
                : Component.m_237110_("smarteconomy.daily.next",
                        Ui.clock(ClientEconomy.secondsUntilDaily()));
        // Status starts 8px after the title. Its width runs to 8px before the button: with rw 200,
        // a 40px title and a 74px button, it starts at rx+56 and gets 200 - 8 - 74 - 56 = 62px.
        int statusX = rx + 8 + 8 + font.m_92852_(title);
        int statusWidth = rx + rw - 8 - buttonWidth - statusX;
        g.m_280056_(font, fit(status, statusWidth), statusX, cardY + 7,
                Ui.DIM, false);
    }

    private void renderHistory(GuiGraphics g, int mouseX, int mouseY) {
        int rx = rightX();
        int rw = rightWidth();
        int listTop = y + HISTORY_TOP;
        int listBottom = y + height;
        List<ClientEconomy.TxView> history = ClientEconomy.history;

        // The header sits 11px above the list, in the gap below the daily card.
        g.m_280614_(font, Component.m_237115_("smarteconomy.bank.activity"), rx, listTop - 11, Ui.MUTED, false);

        if (history.isEmpty()) {
            g.m_280653_(font, Component.m_237115_("smarteconomy.bank.no_activity"),
                    rx + rw / 2, listTop + 20, Ui.DIM);
            return;
        }

        // Content height is rows times 26 against a viewport of height - 82; mouseScrolled passes
        // the same pair.
        scroll.clamp(history.size() * ROW_HEIGHT, listBottom - listTop);
        // The rectangle bounding the list is passed before the row loop, and the matching call at
        // the end follows it.
        g.m_280588_(rx, listTop, rx + rw, listBottom);
        for (int i = 0; i < history.size(); i++) {
            int rowY = listTop + i * ROW_HEIGHT - (int) scroll.offset;
            // Skips rows fully outside the list. With offset 30, row 0 sits at listTop-30 and ends
            // at listTop-4, so it is skipped, while row 1 at listTop-4 is drawn in part.
            if (rowY + ROW_HEIGHT < listTop || rowY > listBottom) continue;

            ClientEconomy.TxView tx = history.get(i);
            // The extra bounds check stops a row scrolled partly out of view from highlighting
            // while the pointer is outside the list.
            boolean hovered = Ui.inside(mouseX, mouseY, rx, rowY, rw, ROW_HEIGHT - 2)
                    && mouseY >= listTop && mouseY < listBottom;
            g.m_280509_(rx, rowY, rx + rw, rowY + ROW_HEIGHT - 2,
                    hovered ? Ui.ROW_HOVER : Ui.ROW);
            // A 2px stripe at the row's left edge is green for zero or positive amounts and red
            // for negative ones.
            g.m_280509_(rx, rowY, rx + 2, rowY + ROW_HEIGHT - 2,
                    tx.amount() >= 0 ? Ui.GREEN : Ui.RED);

            String amount = ClientEconomy.signedMoney(tx.amount());
            int amountWidth = font.m_92895_(amount);
            g.m_280614_(font, Component.m_237115_(tx.type().translationKey()),
                    rx + 8, rowY + 3, Ui.TEXT, false);
            g.m_280056_(font, amount, rx + rw - 6 - amountWidth, rowY + 3,
                    tx.amount() >= 0 ? Ui.GREEN : Ui.RED, false);

            // The detail line is truncated so it leaves room for the age label on the right.
            Component ago = Ui.ago(tx.time());
            int agoWidth = font.m_92852_(ago);
            // Leaves 8px on the left, 6px on the right and 6px between the detail text and the age
            // label.
            int detailWidth = rw - 20 - agoWidth;
            g.m_280056_(font, font.m_92854_(tx.detail(), detailWidth).getString(),
                    rx + 8, rowY + 13, Ui.MUTED, false);
            g.m_280614_(font, ago, rx + rw - 6 - agoWidth, rowY + 13, Ui.DIM, false);
        }
        g.m_280618_();
        // The scrollbar is drawn over the rows' last 2px, after the loop and the closing call.
        Ui.scrollbar(g, rx + rw - 2, listTop, listBottom, scroll.offset,
                history.size() * ROW_HEIGHT);
    }

    /** Total value of the money items in the player's main inventory and offhand. */
    private long cashInInventory() {
        if (minecraft.f_91074_ == null) return 0;
        Inventory inv = minecraft.f_91074_.m_150109_();
        long total = 0;
        // Sums inventory slots 0 to 35, each stack's value times its count, and then adds the
        // offhand stack the same way.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inv.m_8020_(i);
            total += MoneyItem.valueOf(stack) * stack.m_41613_();
        }
        ItemStack offhand = inv.f_35976_.get(0);
        return total + MoneyItem.valueOf(offhand) * offhand.m_41613_();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Scrolling is taken only right of the column gap and at or below the list top; other
        // events return false so they can be handled elsewhere. The event is consumed even when
        // the history is empty.
        if (mouseX < rightX() || mouseY < y + HISTORY_TOP) return false;
        scroll.scroll(delta, ROW_HEIGHT, ClientEconomy.history.size() * ROW_HEIGHT,
                height - HISTORY_TOP);
        return true;
    }
}
