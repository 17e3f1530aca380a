/*
 * Plays the bank, cash, payday, daily reward, admin command and persistence features end to end
 * through a Game. The local player Alice clicks and types on the rendered screen or runs commands,
 * while other players log in and send ActionPackets directly. Assertions read EconomyData
 * accounts, the client's ClientEconomy cache, rendered toasts and status lines, and the
 * SyncPackets each ServerPlayer received. The amounts follow what the assertions show: an opened
 * account starts with $100 and the first daily claim pays $50.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.smarteconomy.client.ClientEconomy;
import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Transaction;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.SyncPacket;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BankJobsTest {

    /**
     * JUnit supplies a new empty folder for each test, and a restart within one test reloads the
     * world saved there.
     */
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() {
        // Each test starts its own server with Alice joined as the local player; the Game
        // constructor also clears toasts left on the shared client.
        game = new Game(dir);
    }

    @AfterEach
    void stop() {
        game.close();
    }

    private Account account(String name) {
        // EconomyData is fetched anew on each call, so after game.restart() this returns the
        // reloaded account.
        return EconomyData.get(game.server).accountByName(name);
    }

    /** Title and message of every toast the local client shows or has queued. */
    private List<String> toasts() {
        // Toasts waiting in the queue are collected along with the visible ones, so a toast not
        // yet on screen still counts.
        List<Toast> all = new ArrayList<>(game.mc.m_91300_().visible());
        all.addAll(game.mc.m_91300_().queued());
        List<String> out = new ArrayList<>();
        for (Toast toast : all) {
            // Each toast draws into a fresh GuiGraphics that records its texts, and joining them
            // with " | " gives "title | message", the same shape toastsOf builds from packets.
            GuiGraphics g = new GuiGraphics();
            toast.m_7172_(g, game.mc.m_91300_(), 0);
            out.add(String.join(" | ", g.texts().stream().map(GuiGraphics.DrawnText::text).toList()));
        }
        return out;
    }

    /** Title and message of every toast sent to that player. */
    private static List<String> toastsOf(ServerPlayer player) {
        // Players on remote clients have no rendered toasts, so their toasts are read from the
        // TOAST SyncPackets they were sent, with the title and message deserialised from JSON.
        return player.packets.stream().filter(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.TOAST)
                .map(p -> ((SyncPacket) p).data())
                .map(d -> Component.Serializer.m_130701_(d.m_128461_("title")).getString() + " | "
                        + Component.Serializer.m_130701_(d.m_128461_("message")).getString())
                .toList();
    }

    /** The last status message the server sent to that player's screen. */
    private static String lastFeedback(ServerPlayer player) {
        // reduce((a, b) -> b) keeps only the newest FEEDBACK message, and "" means none was sent.
        return player.packets.stream().filter(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.FEEDBACK)
                .map(p -> Component.Serializer.m_130701_(((SyncPacket) p).data().m_128461_("message")).getString())
                .reduce((a, b) -> b).orElse("");
    }

    private void openBank() {
        game.command("/bank");
    }

    @Test
    void openAccountFromTheBankTab() {
        openBank();
        game.click("Open account");
        Account acct = account("Alice");
        // Account numbers have the shape SE-dddd-dddd.
        assertTrue(acct.number.matches("SE-\\d{4}-\\d{4}"), acct.number);
        assertEquals(100, acct.balance);
        assertEquals(1, acct.history.size());
        assertEquals(TxType.OPENED, acct.history.get(0).type());
        // The expected message ends at "to", which is what the toast draws.
        assertEquals(List.of("Account opened | " + acct.number + " · $100 to"), toasts());
        assertTrue(ClientEconomy.hasAccount);
        assertEquals(100, ClientEconomy.balance);
        assertEquals(acct.number, ClientEconomy.number);
        // One tick lets the screen show the new account before its header is checked.
        game.tick(1);
        assertTrue(game.frame().hasText("Account " + acct.number));

        // A second OPEN_ACCOUNT is refused with a status message and leaves exactly one account.
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        assertEquals("You already have a bank account.", game.status());
        assertEquals(1, EconomyData.get(game.server).accounts.size());
    }

    private ServerPlayer withAccount(String name) {
        ServerPlayer player = game.login(name);
        // Opening the account by packet skips the screen, and the player still starts with $100.
        game.send(player, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        return player;
    }

    /** Clicks the last text drawn with this label (the lower of two boxes with one hint) and types into it. */
    private void typeLast(String label, String text) {
        // Unlike game.click, which aims at the middle of a label, this clicks 2 pixels right and 4
        // down from the last matching text's origin, which falls inside its box.
        GuiGraphics.DrawnText hit = game.frame().texts().stream().filter(t -> t.text().equals(label))
                .reduce((a, b) -> b).orElseThrow();
        game.mc.click(hit.x() + 2, hit.y() + 4);
        for (char c : text.toCharArray()) game.mc.typeChar(c);
    }

    @Test
    void sendMoneyFromTheBankTabAndByCommand() {
        ServerPlayer bob = withAccount("Bob");
        openBank();
        game.click("Open account");
        game.tick(1);
        // The name is typed in lowercase and the transfer still reaches Bob.
        game.type("Player name", "bob");
        game.type("Amount", "30");
        game.click("Send");
        assertEquals(70, account("Alice").balance);
        assertEquals(130, account("Bob").balance);
        // Index 0 of history is the newest entry, which the payday test relies on as well.
        Transaction out = account("Alice").history.get(0);
        Transaction in = account("Bob").history.get(0);
        assertEquals(TxType.TRANSFER_OUT, out.type());
        // Outgoing transfers are stored as negative amounts and incoming ones as positive amounts,
        // and each records the other party's name as detail.
        assertEquals(-30, out.amount());
        assertEquals("Bob", Component.Serializer.m_130701_(out.detail()).getString());
        assertEquals(TxType.TRANSFER_IN, in.type());
        assertEquals("Alice", Component.Serializer.m_130701_(in.detail()).getString());
        // Bob plays on a remote client, so his toast is read from his packets rather than
        // rendered.
        assertTrue(toastsOf(bob).contains("Money received | Alice sent you $30"));
        assertEquals("Sent $30 to Bob.", game.status());
        assertEquals(70, ClientEconomy.balance);

        // The command path moves money the same way the screen does: 70 - 20 = 50 for Alice and
        // 130 + 20 = 150 for Bob.
        game.command("/money pay Bob 20");
        assertEquals(50, account("Alice").balance);
        assertEquals(150, account("Bob").balance);
    }

    @Test
    void transferErrors() {
        withAccount("Bob");
        ServerPlayer carol = game.login("Carol");
        openBank();
        game.click("Open account");
        game.tick(1);
        game.type("Amount", "5");
        game.click("Send");
        // An amount without a name is rejected before any account lookup.
        assertEquals("Enter a player name and an amount.", game.status());
        game.type("Player name", "Zed");
        game.click("Send");
        assertEquals("No account found for Zed.", game.status());
        // "alice" in lowercase still resolves to the sender, so the self-transfer check triggers.
        game.command("/money pay alice 5");
        assertEquals("You can't send money to yourself.", game.status());
        game.command("/money pay Bob 101");
        // 101 is more than Alice's $100, and the message quotes her current balance.
        assertEquals("Not enough money. You have $100.", game.status());
        game.server.runCommand(carol, "/money pay Bob 5");
        // Carol has no open screen, so her error is read from the FEEDBACK packet she was sent.
        assertEquals("You need a bank account first.", lastFeedback(carol));
        assertEquals(100, account("Alice").balance);
        assertEquals(100, account("Bob").balance);
        // Bob's history still holds only OPENED, so none of the failed transfers left an entry.
        assertEquals(1, account("Bob").history.size());
    }

    @Test
    void balanceAndTopByCommandAndTopTab() {
        ServerPlayer carol = game.login("Carol");
        game.server.runCommand(carol, "/money");
        // Without an account, /money answers in chat.
        assertEquals(List.of("You need a bank account first."), game.chat(carol));
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        game.command("/money");
        assertEquals("Balance: $100 (account " + account("Alice").number + ")", game.chat(game.me).get(0));

        for (int i = 1; i <= 11; i++) {
            withAccount("P" + i);
            // Balances are i*10 + 95, from P1 = $105 to P11 = $205. With Alice at $100, the top
            // ten run from P11 to P2, and both P1 and Alice fall outside it.
            game.command("/eco set P" + i + " " + (i * 10 + 95));
        }
        // Earlier chat is cleared so only the /money top reply is compared.
        game.me.chatMessages.clear();
        game.command("/money top");
        List<String> expected = new ArrayList<>(List.of("Richest players:"));
        // Rank is 12 - i, so P11 is 1st and P2 is 10th, and each line reads like " 1. P11  $205".
        for (int i = 11; i >= 2; i--) expected.add(" " + (12 - i) + ". P" + i + "  $" + (i * 10 + 95));
        assertEquals(expected, game.chat(game.me));

        openBank();
        game.click("Top");
        List<String> texts = game.frame().texts().stream().map(GuiGraphics.DrawnText::text).toList();
        // The Top tab draws each row as three texts in order ("#rank", name, "$balance"), so the
        // texts next to the name's index are checked.
        for (int i = 11; i >= 2; i--) {
            int at = texts.indexOf("P" + i);
            assertEquals("#" + (12 - i), texts.get(at - 1));
            assertEquals("$" + (i * 10 + 95), texts.get(at + 1));
        }
        assertFalse(texts.contains("P1"));
        assertFalse(texts.contains("Alice"));
    }

    @Test
    void adminCommands() {
        ServerPlayer bob = withAccount("Bob");
        game.command("/eco give Bob 50");
        assertEquals(150, account("Bob").balance);
        // Taking more than the balance leaves it at 0 rather than negative.
        game.command("/eco take Bob 1000");
        assertEquals(0, account("Bob").balance);
        game.command("/eco set bob 500");
        Account acct = account("Bob");
        assertEquals(500, acct.balance);
        assertEquals(TxType.ADMIN, acct.history.get(0).type());
        // Going from 0 to 500 makes the recorded change and the new balance both 500, with "By
        // Alice" as detail.
        assertEquals(500, acct.history.get(0).amount());
        assertEquals("By Alice", Component.Serializer.m_130701_(acct.history.get(0).detail()).getString());
        int entries = acct.history.size();
        // Setting the same balance again adds no history entry, but the chat confirmation is still
        // sent.
        game.command("/eco set Bob 500");
        assertEquals(entries, acct.history.size());
        assertEquals("Bob now has $500", game.chat(game.me).get(game.chat(game.me).size() - 1));

        game.command("/eco salary Bob 25");
        assertEquals(25, acct.salary);
        // Bob is on a remote client, so the salary toast is checked in his packets.
        assertTrue(toastsOf(bob).contains("Salary changed | Salary per payday: $25"), toastsOf(bob).toString());

        // Bob is not an operator, so his /eco command changes nothing and his chat gains exactly
        // one message.
        game.server.runCommand(bob, "/eco give Bob 1000");
        assertEquals(500, acct.balance);
        assertEquals(1, game.chat(bob).size());
    }

    @Test
    void paydayPaysSalaryAndInterestAndRestartsTheTimer() {
        // One payday minute is 1200 ticks at 20 ticks per second, so after 1199 ticks balances are
        // untouched and the 1200th tick pays.
        EconomyConfig.PAYDAY_MINUTES.set(1);
        EconomyConfig.BASE_SALARY.set(5L);
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        ServerPlayer bob = withAccount("Bob"), carol = withAccount("Carol");
        game.command("/eco set Alice 1299");
        game.command("/eco salary Alice 10");
        game.command("/eco set Bob 500000");
        game.command("/eco set Carol 0");
        Account alice = account("Alice"), carolAcct = account("Carol");
        game.mc.m_91300_().clear();
        game.tick(1199);
        assertEquals(1299, alice.balance);
        game.tick(1);
        // Salary is Alice's 10 plus the base 5, which makes 15. Interest is 1% of the pre-payday
        // 1299, floored to 12. INTEREST is the newest entry and comes after SALARY.
        assertEquals(1299 + 15 + 12, alice.balance);
        assertEquals(TxType.INTEREST, alice.history.get(0).type());
        assertEquals(TxType.SALARY, alice.history.get(1).type());
        // 1% of 500000 would be 5000, but Bob's interest comes to 1000, so interest tops out at
        // $1000 here.
        assertEquals(500000 + 5 + 1000, account("Bob").balance);
        assertEquals(5, carolAcct.balance);
        // $27 is 15 + 12, drawn on the local client's toast.
        assertTrue(toasts().get(0).startsWith("Payday! | You were paid $27"), toasts().toString());
        // $1,005 is the base salary of 5 plus the 1000 interest, printed with a thousands
        // separator.
        assertTrue(toastsOf(bob).contains("Payday! | You were paid $1,005"));

        // Without a base salary Carol earns nothing: no salary, and 1% of $5 floors to 0.
        EconomyConfig.BASE_SALARY.set(0L);
        int carolEntries = carolAcct.history.size();
        // The timer restarted at the first payday, so the second one again comes after exactly
        // 1200 ticks.
        game.tick(1199);
        assertEquals(1326, alice.balance);
        game.tick(1);
        // The balance of 1326 is 1299 + 27. Salary is now only Alice's 10, and interest is 1% of
        // 1326, floored to 13.
        assertEquals(1326 + 10 + 13, alice.balance);
        assertEquals(5, carolAcct.balance);
        assertEquals(carolEntries, carolAcct.history.size());
        // Carol's single Payday toast comes from the first payday; a payday that pays her nothing
        // sends no toast.
        assertEquals(1, toastsOf(carol).stream().filter(t -> t.startsWith("Payday!")).count());
    }

    @Test
    void dailyRewardFromTheBankTab() {
        openBank();
        game.click("Open account");
        game.tick(1);
        game.click("Claim $50");
        Account acct = account("Alice");
        assertEquals(150, acct.balance);
        assertEquals(1, acct.dailyStreak);
        assertEquals(TxType.DAILY, acct.history.get(0).type());
        assertTrue(toasts().contains("Daily reward · day 1 | You got $50"), toasts().toString());
        // Once claimed, the Claim button is no longer drawn.
        assertFalse(game.frame().hasText("Claim"));
    }

    /**
     * One hour in milliseconds, used to move lastDailyClaim back so that real wall-clock time
     * appears to have passed.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    void dailyRulesAndLoginReminder() {
        ServerPlayer bob = withAccount("Bob");
        Account acct = account("Bob");
        game.send(bob, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        assertEquals(150, acct.balance);
        // The last claim is now 1h29m30s ago, and the reply says 18:30 remains, which is a 20-hour
        // wait shown as hours and minutes.
        acct.lastDailyClaim = System.currentTimeMillis() - HOUR - HOUR / 2 + 30_000;
        game.send(bob, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        assertEquals("Your next daily reward is ready in 18:30.", lastFeedback(bob));
        assertEquals(150, acct.balance);

        // About 46.5 hours after the last claim, the streak still continues to day 2, which pays
        // $100.
        acct.lastDailyClaim -= 45 * HOUR;
        game.send(bob, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        assertEquals(2, acct.dailyStreak);
        assertEquals(250, acct.balance);
        for (int day = 3; day <= 8; day++) {
            // Each claim sets a fresh lastDailyClaim, so moving it back 21 hours makes the next
            // claim ready without breaking the streak.
            acct.lastDailyClaim -= 21 * HOUR;
            game.send(bob, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        }
        assertEquals(8, acct.dailyStreak);
        // The reward is $50 times the streak day for days 3 to 6 (150, 200, 250, 300), then stays
        // at $350 for days 7 and 8.
        assertEquals(250 + 150 + 200 + 250 + 300 + 350 + 350, acct.balance);
        // After 49 hours the streak breaks, so the claim after the restart is day 1 again: 1850 +
        // 50 = 1900.
        acct.lastDailyClaim -= 49 * HOUR;

        // Alice needs an account too, so she also gets the reminder when she logs in after the
        // restart.
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        game.restart();
        assertTrue(toasts().contains("Daily reward ready | Claim $50 in the bank"), toasts().toString());
        assertTrue(ClientEconomy.hasAccount);
        ServerPlayer again = game.login("Bob");
        assertTrue(toastsOf(again).contains("Daily reward ready | Claim $50 in the bank"), toastsOf(again).toString());
        game.send(again, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        // The account is read again after the restart so the assertions see the reloaded data.
        acct = account("Bob");
        assertEquals(1, acct.dailyStreak);
        assertEquals(1900, acct.balance);
    }

    private static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The stack's item fills the list via m_7373_, with a null level, and the lines are joined
        // with newlines.
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return String.join("\n", lines.stream().map(Component::getString).toList());
    }

    @Test
    void cashWithdrawDepositAndUse() {
        openBank();
        game.click("Open account");
        game.tick(1);
        // The lower Amount box is the one Withdraw reads.
        typeLast("Amount", "40");
        game.click("Withdraw");
        Account acct = account("Alice");
        assertEquals(60, acct.balance);
        assertEquals(TxType.CASH_OUT, acct.history.get(0).type());
        Inventory inv = game.me.m_150109_();
        ItemStack cash = inv.m_8020_(0);
        // The withdrawal yields a single cash item whose value holds the whole $40.
        assertEquals(1, cash.m_41613_());
        assertEquals(40, MoneyItem.valueOf(cash));
        assertEquals("Cash ($40)", cash.m_41786_().getString());
        assertEquals("Right-click to deposit", tooltip(cash));
        assertTrue(game.frame().hasText("Carrying $40"));

        ItemStack five = MoneyItem.create(5);
        five.m_41764_(3);
        // The value is per item, so three $5 notes show a stack total of $15.
        assertEquals("Stack total: $15\nRight-click to deposit", tooltip(five));
        // Slots 0, 20 and 40 are emptied and counted by Deposit all, while slot 37 keeps its
        // $1000.
        inv.m_6836_(20, five);
        inv.m_6836_(40, MoneyItem.create(7));
        inv.m_6836_(37, MoneyItem.create(1000));
        game.click("Deposit all");
        // 60 + 40 (slot 0) + 15 (slot 20) + 7 (slot 40) = 122, and the reported $62 is only the
        // deposited cash.
        assertEquals(60 + 40 + 15 + 7, acct.balance);
        assertEquals(TxType.CASH_IN, acct.history.get(0).type());
        assertTrue(inv.m_8020_(0).m_41619_() && inv.m_8020_(20).m_41619_() && inv.m_8020_(40).m_41619_());
        assertEquals(1000, MoneyItem.valueOf(inv.m_8020_(37)));
        assertEquals("Deposited $62.", game.status());

        ItemStack held = MoneyItem.create(10);
        held.m_41764_(4);
        inv.m_6836_(inv.selected, held);
        // Using a held stack of four $10 notes deposits all of them (122 + 40 = 162) and empties
        // the hand.
        game.me.useItem(InteractionHand.MAIN_HAND);
        assertEquals(162, acct.balance);
        assertTrue(inv.getSelected().m_41619_());
    }

    @Test
    void cashErrors() {
        openBank();
        game.click("Open account");
        game.tick(1);
        typeLast("Amount", "101");
        game.click("Withdraw");
        assertEquals("Not enough money. You have $100.", game.status());
        typeLast("Amount", "0");
        game.click("Withdraw");
        // An amount of 0 is rejected as invalid rather than as insufficient funds.
        assertEquals("Enter a valid amount.", game.status());
        game.click("Deposit all");
        // With no cash items in the inventory, Deposit all refuses.
        assertEquals("You have no cash to deposit.", game.status());
        assertEquals(100, account("Alice").balance);
        assertTrue(game.me.m_150109_().m_8020_(0).m_41619_());
    }

    private void holdAndSend(ServerPlayer player, ItemStack stack, ActionPacket.Action action, CompoundTag data) {
        // SHOP_ADD, LIST_ITEM and AUCTION_CREATE act on the stack in the main hand, so it is
        // placed there before sending.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        game.send(player, action, data);
    }

    @Test
    void everythingComesBackAfterARestart() {
        ServerPlayer bob = withAccount("Bob"), carol = withAccount("Carol");
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        game.command("/eco salary Alice 30");
        game.send(game.me, ActionPacket.Action.DAILY_CLAIM, new CompoundTag());
        CompoundTag data = new CompoundTag();
        data.m_128359_("job", "FISHERMAN");
        game.send(game.me, ActionPacket.Action.JOB_JOIN, data);
        // After joining FISHERMAN, one catch gives Alice the job XP (3) and the cooldown checked
        // after the restart.
        game.me.fish(List.of(new ItemStack(Items.f_42527_)));
        data = new CompoundTag();
        data.m_128356_("buy", 10);
        data.m_128356_("sell", 5);
        holdAndSend(game.me, new ItemStack(Items.f_42383_), ActionPacket.Action.SHOP_ADD, data);
        data = new CompoundTag();
        data.m_128359_("name", "Alice's Goods");
        game.send(game.me, ActionPacket.Action.CREATE_SHOP, data);
        data = new CompoundTag();
        data.m_128405_("quantity", 3);
        data.m_128356_("price", 4);
        // Three of the five held items are listed at $4.
        holdAndSend(game.me, new ItemStack(Items.f_42405_, 5), ActionPacket.Action.LIST_ITEM, data);
        data = new CompoundTag();
        data.m_128356_("price", 20);
        data.m_128405_("minutes", 5);
        // The same data serves both auctions: a $20 start price for 5 minutes.
        holdAndSend(bob, new ItemStack(Items.f_42406_, 2), ActionPacket.Action.AUCTION_CREATE, data);
        holdAndSend(carol, new ItemStack(Items.f_42398_, 7), ActionPacket.Action.AUCTION_CREATE, data);
        EconomyData before = EconomyData.get(game.server);
        data = new CompoundTag();
        // Alice bids $25 on the first auction, which is Bob's.
        data.m_128362_("id", before.auctions.get(0).id);
        data.m_128356_("amount", 25);
        game.send(game.me, ActionPacket.Action.AUCTION_BID, data);
        // Carol logs out and her bidless auction is forced to end, so during the 100 ticks her 7
        // items go to the mailbox.
        game.server.m_6846_().logout(carol);
        before.auctions.get(1).endsAt = 0;
        game.tick(100);
        assertEquals(1, before.mailbox.size());
        // The save tag taken before the restart is the reference the reloaded data must reproduce
        // exactly.
        CompoundTag saved = before.m_7176_(new CompoundTag());

        game.restart();
        EconomyData after = EconomyData.get(game.server);
        assertEquals(saved, after.m_7176_(new CompoundTag()));
        Account alice = after.accountByName("Alice");
        assertEquals(before.accountByName("Alice").history, alice.history);
        assertEquals(30, alice.salary);
        assertEquals(1, alice.dailyStreak);
        // Alice claimed before the restart, so her daily reward is still not ready after it.
        assertFalse(EconomyService.dailyReady(alice, System.currentTimeMillis()));
        assertEquals("FISHERMAN", alice.job);
        assertEquals(3L, alice.jobXp.get("FISHERMAN"));
        assertTrue(JobService.cooldownSeconds(alice) > 0);
        assertEquals(10, after.products.get(0).buyPrice);
        assertEquals(Items.f_42383_, after.products.get(0).stack.m_41720_());
        assertEquals(3, after.shops.get(game.me.m_20148_()).listings.get(0).quantity);
        assertEquals(25, after.auctions.get(0).currentBid);
        assertEquals(game.me.m_20148_(), after.auctions.get(0).bidder);
        // The payday countdown persists: the full period of 24000 ticks less the 100 ticked before
        // the restart.
        assertEquals(24000 - 100, after.ticksUntilPayday);

        ServerPlayer carolAgain = game.login("Carol");
        // Logging Carol back in hands over her mailbox, and her 7 items land in slot 0.
        assertEquals(7, carolAgain.m_150109_().m_8020_(0).m_41613_());
        assertTrue(after.mailbox.isEmpty());
    }
}
