/*
 * Runs the server side of a player economy: opening accounts, transfers between accounts, admin
 * balance and salary edits, a timed payday, cash items moving in and out of the inventory, and a
 * daily reward with a streak. Each operation reads the per-server EconomyData, changes Account
 * objects through change() with a TxType and a detail, and then calls m_77762_ on the data.
 * Results reach the client only as EconomyNetwork packets: feedback for success or error lines,
 * toast for pop-ups, and syncAccount for a full snapshot, which most changes end with. The payday
 * counter is counted in ticks, so tick is meant to run once per server tick.
 */
package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.data.Transaction;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.EconomyNetwork;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.network.ToastStyle;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Money math and player-facing economy operations.
 */
public final class EconomyService {

    /**
     * Unseeded and shared, and used only to draw the digits of new account numbers.
     */
    private static final Random RANDOM = new Random();
    /** Offhand sits outside the backpack slot range. */
    private static final int OFFHAND_SLOT = 40;
    /** Time between daily reward claims (20 hours). */
    private static final long DAILY_COOLDOWN_MS = 20L * 60L * 60L * 1000L;

    /**
     * Never instantiated; every member is static.
     */
    private EconomyService() {}

    // ---------------- money formatting ----------------

    public static String format(long amount) {
        // Locale.ROOT keeps comma grouping the same on every server. For example, symbol "$" and
        // 1234567 give "$1,234,567", and a negative amount gives "$-1,234" because the symbol is
        // placed before the sign.
        return EconomyConfig.CURRENCY_SYMBOL.get() + String.format(Locale.ROOT, "%,d", amount);
    }

    /** A colored money component, for chat and labels. */
    public static Component money(long amount) {
        // Literal text rather than a translation key, so the client shows the number exactly as
        // the server formatted it.
        return Component.m_237113_(format(amount)).m_130940_(ChatFormatting.GOLD);
    }

    // ---------------- accounts ----------------

    @Nullable
    public static Account account(ServerPlayer player) {
        // Looks the account up by the player's UUID, and null means no account has been opened.
        return EconomyData.get(player.f_8924_).account(player.m_20148_());
    }

    /** The player's account, or a feedback error and null when they have none. */
    @Nullable
    public static Account requireAccount(ServerPlayer player) {
        Account acct = account(player);
        // The error is already sent to the client, so callers only need to return when the result
        // is null.
        if (acct == null) feedback(player, false, Component.m_237115_("smarteconomy.error.no_account"));
        return acct;
    }

    public static void openAccount(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.f_8924_);
        // Only one account is allowed per UUID, and a second attempt changes nothing.
        if (data.account(player.m_20148_()) != null) {
            feedback(player, false, Component.m_237115_("smarteconomy.error.already_open"));
            return;
        }
        // The name is taken from the game profile at the moment the account opens, and refreshName
        // keeps it current afterwards.
        Account acct = new Account(player.m_20148_(), player.m_36316_().getName(),
                newAccountNumber(data), System.currentTimeMillis());
        // Stored under the owner UUID, which is the same key that account() looks up.
        data.accounts.put(acct.owner, acct);
        // The starting balance arrives through change() as an OPENED entry, so it shows up in the
        // account history.
        acct.change(EconomyConfig.STARTING_BALANCE.get(), TxType.OPENED,
                Component.m_237115_("smarteconomy.detail.welcome"));
        data.m_77762_();

        toast(player, ToastStyle.SUCCESS, Component.m_237115_("smarteconomy.toast.opened.title"),
                Component.m_237110_("smarteconomy.toast.opened.message",
                        acct.number, money(EconomyConfig.STARTING_BALANCE.get())));
        player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6f, 1.2f);
        // The snapshot tells the client that the player now has an account.
        syncAccount(player);
    }

    /**
     * Produces "SE-dddd-dddd"; for example, draws of 42 and 7 give "SE-0042-0007". The loop
     * retries while numberTaken reports a clash.
     */
    private static String newAccountNumber(EconomyData data) {
        String number;
        do {
            number = String.format(Locale.ROOT, "SE-%04d-%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000));
        } while (data.numberTaken(number));
        return number;
    }

    /** Keeps the stored account and shop owner names current. */
    public static void refreshName(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.f_8924_);
        String name = player.m_36316_().getName();
        Account acct = data.account(player.m_20148_());
        // Only writes and calls m_77762_ when the name really changed, so it is cheap to call
        // repeatedly.
        if (acct != null && !acct.ownerName.equals(name)) {
            acct.ownerName = name;
            data.m_77762_();
        }
        // The shop is checked separately, so a player who has a shop but no account still gets
        // renamed.
        PlayerShop shop = data.shops.get(player.m_20148_());
        if (shop != null && !shop.ownerName.equals(name)) {
            shop.ownerName = name;
            data.m_77762_();
        }
    }

    // ---------------- transfers ----------------

    /** Pays {@code amount} to the account named {@code target}. True on success. */
    public static boolean transfer(ServerPlayer player, String target, long amount) {
        MinecraftServer server = player.f_8924_;
        EconomyData data = EconomyData.get(server);
        Account from = requireAccount(player);
        if (from == null) return false;
        // Validation runs in this order: account, positive amount, target, not self, then funds.
        // Each failure sends exactly one error and returns false before any balance moves.
        if (amount <= 0) {
            feedback(player, false, Component.m_237115_("smarteconomy.error.bad_amount"));
            return false;
        }
        // The target string is trimmed before it is passed to accountByName.
        Account to = data.accountByName(target.trim());
        if (to == null) {
            feedback(player, false, Component.m_237110_("smarteconomy.error.no_such_account", target));
            return false;
        }
        // Compares identity with the sender's own Account instance to block paying oneself.
        if (to == from) {
            feedback(player, false, Component.m_237115_("smarteconomy.error.self_transfer"));
            return false;
        }
        // An exact balance is allowed: a balance of 100 can send 100 and ends at 0.
        if (from.balance < amount) {
            feedback(player, false, Component.m_237110_("smarteconomy.error.not_enough", money(from.balance)));
            return false;
        }

        // Both sides are recorded, each naming the other party, and one m_77762_ covers the pair.
        from.change(-amount, TxType.TRANSFER_OUT, Component.m_237113_(to.ownerName));
        to.change(amount, TxType.TRANSFER_IN, Component.m_237113_(from.ownerName));
        data.m_77762_();

        feedback(player, true, Component.m_237110_("smarteconomy.feedback.sent", money(amount), to.ownerName));
        syncAccount(player);

        // Only online players get a toast and a sync, but an offline recipient has already been
        // credited.
        ServerPlayer receiver = server.m_6846_().m_11259_(to.owner);
        if (receiver != null) {
            toast(receiver, ToastStyle.MONEY_IN, Component.m_237115_("smarteconomy.toast.received.title"),
                    Component.m_237110_("smarteconomy.toast.received.message", from.ownerName, money(amount)));
            receiver.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.7f, 1.3f);
            syncAccount(receiver);
        }
        return true;
    }

    /** Sets a balance exactly. Positive delta mints money, negative destroys it. */
    public static long adminAdjust(MinecraftServer server, Account acct, long newBalance, Component detail) {
        EconomyData data = EconomyData.get(server);
        // For example, a balance of 500 set to 200 gives a delta of -300, which is recorded as one
        // ADMIN entry.
        long delta = newBalance - acct.balance;
        // A zero delta writes no transaction and sends no sync, and the current balance is
        // returned unchanged.
        if (delta != 0) {
            acct.change(delta, TxType.ADMIN, detail);
            data.m_77762_();
            ServerPlayer receiver = server.m_6846_().m_11259_(acct.owner);
            if (receiver != null) syncAccount(receiver);
        }
        return acct.balance;
    }

    /** Admin salary override. The paycheck itself is deposited by the tick handler. */
    public static void setSalary(MinecraftServer server, Account acct, long salary) {
        // At payday this value is added to BASE_SALARY, so a negative value lowers the base pay;
        // tick clamps the sum at 0.
        acct.salary = salary;
        EconomyData.get(server).m_77762_();
        ServerPlayer receiver = server.m_6846_().m_11259_(acct.owner);
        if (receiver != null) {
            toast(receiver, ToastStyle.INFO, Component.m_237115_("smarteconomy.toast.salary_set.title"),
                    Component.m_237110_("smarteconomy.toast.salary_set.message", money(salary)));
            syncAccount(receiver);
        }
    }

    // ---------------- payday ----------------

    public static int paydayIntervalTicks() {
        // Converts minutes to ticks at 20 per second; for example, 30 minutes gives 36000.
        return EconomyConfig.PAYDAY_MINUTES.get() * 60 * 20;
    }

    /** Counts down to payday and pays salaries and interest when the timer runs out. */
    public static void tick(MinecraftServer server) {
        EconomyData data = EconomyData.get(server);
        // The interval is re-read on every call, so a config change is picked up by the range
        // check below.
        int interval = paydayIntervalTicks();

        // An out-of-range timer (e.g. after a config change) is reset to a full interval.
        if (data.ticksUntilPayday < 0 || data.ticksUntilPayday > interval) {
            // Restart the count rather than firing on the very first tick.
            data.ticksUntilPayday = interval;
            data.m_77762_();
        }
        // With the counter at 1 it drops to 0 and payday fires. The counter is reset before
        // paying, so payday fires once per interval.
        if (--data.ticksUntilPayday > 0) return;
        data.ticksUntilPayday = interval;
        data.m_77762_();

        long base = EconomyConfig.BASE_SALARY.get();
        double rate = EconomyConfig.INTEREST_PERCENT.get();
        long cap = EconomyConfig.INTEREST_CAP.get();

        for (Account acct : data.accounts.values()) {
            // Adds the account override to the base and floors the result at 0. For example, -150
            // plus 100 gives 0, so no salary entry is written.
            long salary = Math.max(0, acct.salary + base);
            // Interest is paid only when the rate and the balance are both positive, then floored
            // and capped. For example, 12,345 at 2.5% gives floor(308.625) = 308, and with a cap
            // of 250 the payment is 250.
            long interest = rate > 0 && acct.balance > 0
                    ? Math.min(cap, (long) Math.floor(acct.balance * rate / 100.0D))
                    : 0;
            if (salary > 0) acct.change(salary, TxType.SALARY, Component.m_237115_("smarteconomy.detail.payday"));
            if (interest > 0) {
                acct.change(interest, TxType.INTEREST,
                        Component.m_237110_("smarteconomy.detail.interest", String.format(Locale.ROOT, "%.1f", rate)));
            }
            // Accounts that received nothing get no toast.
            if (salary + interest <= 0) continue;

            ServerPlayer receiver = server.m_6846_().m_11259_(acct.owner);
            if (receiver != null) {
                toast(receiver, ToastStyle.MONEY_IN, Component.m_237115_("smarteconomy.toast.payday.title"),
                        Component.m_237110_("smarteconomy.toast.payday.message", money(salary + interest)));
            }
        }
        // Syncs every online player, including those without an account, so each client's payday
        // countdown restarts.
        for (ServerPlayer player : server.m_6846_().m_11314_()) syncAccount(player);
    }

    // ---------------- GUI operations ----------------

    /** Pulls {@code amount} out of the account as a money item for the player. */
    public static void withdrawCash(ServerPlayer player, long amount) {
        Account acct = requireAccount(player);
        if (acct == null) return;
        if (amount <= 0) {
            feedback(player, false, Component.m_237115_("smarteconomy.error.bad_amount"));
            return;
        }
        // Requests for more than the balance are refused before anything changes.
        if (acct.balance < amount) {
            feedback(player, false, Component.m_237110_("smarteconomy.error.not_enough", money(acct.balance)));
            return;
        }
        // The balance is deducted before the item is handed over.
        acct.change(-amount, TxType.CASH_OUT, Component.m_237115_("item.smarteconomy.money"));
        EconomyData.get(player.f_8924_).m_77762_();

        // One money item created by MoneyItem.create carries the whole amount.
        ShopService.give(player, MoneyItem.create(amount), 1);
        player.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8f, 1.2f);
        feedback(player, true, Component.m_237110_("smarteconomy.feedback.withdrawn", money(amount)));
        syncAccount(player);
    }

    /** Converts every money item in the inventory into account balance. */
    public static void depositAllCash(ServerPlayer player) {
        Account acct = requireAccount(player);
        if (acct == null) return;
        Inventory inv = player.m_150109_();
        long total = 0;
        // Checks main inventory slots 0–35 plus the offhand. Slots 36–39 and any slot after 40 are
        // skipped.
        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            if (slot >= 36 && slot != OFFHAND_SLOT) continue;
            ItemStack stack = inv.m_8020_(slot);
            long value = MoneyItem.valueOf(stack);
            if (value > 0) {
                // The per-item value is multiplied by the stack size; for example, three items
                // worth 50 each give 150. Each slot is emptied once it has been counted.
                total += value * stack.m_41613_();
                inv.m_6836_(slot, ItemStack.f_41583_);
            }
        }
        // If no money items were found, nothing changes and an error is sent.
        if (total <= 0) {
            feedback(player, false, Component.m_237115_("smarteconomy.error.no_cash"));
            return;
        }
        // All the slots are deposited as a single CASH_IN entry for the total.
        depositCash(player, acct, total);
    }

    /** Deposits the money item in the given hand. */
    public static void depositHeld(ServerPlayer player, InteractionHand hand) {
        Account acct = requireAccount(player);
        ItemStack stack = player.m_21120_(hand);
        long value = MoneyItem.valueOf(stack);
        // A missing account has already produced an error, but a hand without money simply returns
        // with no message.
        if (acct == null || value <= 0) return;
        long total = value * stack.m_41613_();
        // The hand is emptied before the balance is credited.
        player.m_21008_(hand, ItemStack.f_41583_);
        depositCash(player, acct, total);
    }

    /**
     * Shared by both deposit paths: one transaction, one m_77762_ call, a sound, feedback, and a
     * sync.
     */
    private static void depositCash(ServerPlayer player, Account acct, long total) {
        acct.change(total, TxType.CASH_IN, Component.m_237115_("item.smarteconomy.money"));
        EconomyData.get(player.f_8924_).m_77762_();
        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.6f, 1.4f);
        feedback(player, true, Component.m_237110_("smarteconomy.feedback.deposited", money(total)));
        syncAccount(player);
    }

    // ---------------- daily reward ----------------

    /** Grace window for extending a streak; longer gaps reset it. */
    private static final long STREAK_WINDOW_MS = 48L * 60L * 60L * 1000L;

    public static boolean dailyReady(Account acct, long now) {
        // Times are in epoch milliseconds. A claim is ready once 20 hours have passed since
        // lastDailyClaim.
        return now - acct.lastDailyClaim >= DAILY_COOLDOWN_MS;
    }

    /** True when the last daily was recent enough to extend the streak. */
    private static boolean streakAlive(Account acct, long now) {
        // A claim made between 20 and 48 hours after the last one extends the streak. A
        // lastDailyClaim of 0 never counts as a live streak.
        return acct.lastDailyClaim > 0 && now - acct.lastDailyClaim <= STREAK_WINDOW_MS;
    }

    /** Reward for a given streak length, capped by the configured maximum streak. */
    public static long dailyAmount(int streak) {
        int cap = EconomyConfig.DAILY_MAX_STREAK.get();
        // For example, a reward of 100, a cap of 7 and a streak of 10 give 700.
        return EconomyConfig.DAILY_REWARD.get() * Math.min(streak, cap);
    }

    public static void claimDaily(ServerPlayer player) {
        Account acct = requireAccount(player);
        if (acct == null) return;
        long now = System.currentTimeMillis();
        if (!dailyReady(acct, now)) {
            // Remaining time is shown as h:mm. For example, 5,000,000 ms left is 5000 s, which
            // displays as "1:23".
            long left = (DAILY_COOLDOWN_MS - (now - acct.lastDailyClaim)) / 1000L;
            feedback(player, false, Component.m_237110_("smarteconomy.error.daily_wait",
                    String.format(Locale.ROOT, "%d:%02d", left / 3600, left % 3600 / 60)));
            return;
        }

        // Must run before lastDailyClaim is overwritten, because streakAlive reads the previous
        // claim time.
        int streak = streakAlive(acct, now) ? acct.dailyStreak + 1 : 1;
        long amount = dailyAmount(streak);
        acct.dailyStreak = streak;
        acct.lastDailyClaim = now;
        // When the configured reward is 0, the streak and claim time still advance but no
        // transaction is written.
        if (amount > 0) {
            acct.change(amount, TxType.DAILY, Component.m_237110_("smarteconomy.detail.daily", streak));
        }
        EconomyData.get(player.f_8924_).m_77762_();

        toast(player, ToastStyle.MONEY_IN, Component.m_237110_("smarteconomy.toast.daily.title", streak),
                Component.m_237110_("smarteconomy.toast.daily.message", money(amount)));
        player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.5f);
        syncAccount(player);
    }

    /** Toasts a reminder when the daily reward is ready to claim. */
    public static void remindDaily(ServerPlayer player) {
        // Uses account() rather than requireAccount, so players without an account get no error.
        Account acct = account(player);
        long now = System.currentTimeMillis();
        if (acct != null && dailyReady(acct, now)) {
            // Uses the same streak rule as claimDaily, so the reminder shows the amount a claim
            // made now would pay.
            int streak = streakAlive(acct, now) ? acct.dailyStreak + 1 : 1;
            toast(player, ToastStyle.INFO, Component.m_237115_("smarteconomy.toast.daily_ready.title"),
                    Component.m_237110_("smarteconomy.toast.daily_ready.message", money(dailyAmount(streak))));
        }
    }

    // ---------------- sync ----------------

    public static void syncAccount(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.f_8924_);
        CompoundTag tag = new CompoundTag();
        // Configuration values travel with every snapshot, so the client displays the server's
        // settings.
        tag.m_128359_("symbol", EconomyConfig.CURRENCY_SYMBOL.get());
        tag.m_128359_("currency", EconomyConfig.CURRENCY_NAME.get());
        tag.m_128356_("startingBalance", EconomyConfig.STARTING_BALANCE.get());
        tag.m_128356_("baseSalary", EconomyConfig.BASE_SALARY.get());
        tag.m_128405_("paydayMinutes", EconomyConfig.PAYDAY_MINUTES.get());
        // Time left until payday, in seconds.
        tag.m_128405_("paydaySeconds", Math.max(0, data.ticksUntilPayday) / 20);
        tag.m_128347_("interestPercent", EconomyConfig.INTEREST_PERCENT.get());
        tag.m_128356_("interestCap", EconomyConfig.INTEREST_CAP.get());
        tag.m_128347_("jobMultiplier", EconomyConfig.JOB_PAY_MULTIPLIER.get());

        Account acct = data.account(player.m_20148_());
        // The "has" flag tells the client whether the account keys that follow are present.
        tag.m_128379_("has", acct != null);
        if (acct != null) {
            tag.m_128359_("number", acct.number);
            tag.m_128356_("balance", acct.balance);
            tag.m_128356_("salary", acct.salary);

            ListTag history = new ListTag();
            // The whole history list is serialized on every sync.
            for (Transaction tx : acct.history) history.add(tx.save());
            tag.m_128365_("history", history);

            long now = System.currentTimeMillis();
            boolean ready = dailyReady(acct, now);
            tag.m_128379_("dailyReady", ready);
            tag.m_128405_("dailySeconds", ready ? 0
                    : (int) ((DAILY_COOLDOWN_MS - (now - acct.lastDailyClaim)) / 1000L));
            // Shows 0 once the streak has lapsed, even if a count is still stored, because the
            // next claim restarts at 1.
            tag.m_128405_("dailyStreak", streakAlive(acct, now) ? acct.dailyStreak : 0);
            // The next reward is predicted with the same rule that claimDaily applies.
            tag.m_128356_("dailyNext", dailyAmount(streakAlive(acct, now) ? acct.dailyStreak + 1 : 1));

            tag.m_128359_("job", acct.job);
            CompoundTag xp = new CompoundTag();
            // Copies each job's XP as a long under that job's key.
            acct.jobXp.forEach(xp::m_128356_);
            tag.m_128365_("jobXp", xp);
            // Job cooldown in seconds.
            tag.m_128405_("jobCooldown", JobService.cooldownSeconds(acct));
        }
        EconomyNetwork.send(player, SyncPacket.Kind.ACCOUNT, tag);
    }

    public static void sendTop(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.f_8924_);
        // Sorts by balance from highest to lowest and keeps at most ten entries.
        List<Account> top = data.accounts.values().stream()
                .sorted(Comparator.<Account>comparingLong(a -> a.balance).reversed())
                .limit(10)
                .toList();
        ListTag list = new ListTag();
        for (Account acct : top) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("name", acct.ownerName);
            t.m_128356_("balance", acct.balance);
            list.add(t);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("entries", list);
        EconomyNetwork.send(player, SyncPacket.Kind.TOP, tag);
    }

    public static void openMenu(ServerPlayer player, int tab) {
        // The account snapshot is sent ahead of the OPEN packet, which carries the tab index.
        syncAccount(player);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("tab", tab);
        EconomyNetwork.send(player, SyncPacket.Kind.OPEN, tag);
    }

    public static void toast(ServerPlayer player, ToastStyle style, Component title, Component message) {
        CompoundTag tag = new CompoundTag();
        // The style is sent by enum name, and both components are sent as JSON strings.
        tag.m_128359_("style", style.name());
        tag.m_128359_("title", Component.Serializer.m_130703_(title));
        tag.m_128359_("message", Component.Serializer.m_130703_(message));
        EconomyNetwork.send(player, SyncPacket.Kind.TOAST, tag);
    }

    public static void feedback(ServerPlayer player, boolean ok, Component message) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("ok", ok);
        tag.m_128359_("message", Component.Serializer.m_130703_(message));
        EconomyNetwork.send(player, SyncPacket.Kind.FEEDBACK, tag);
        // Only failures play a sound, so success messages are silent.
        if (!ok) player.m_6330_(SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
}
