/*
 * Holds the client's copy of the economy as static fields that the economy screen and the balance
 * HUD read. apply() routes each server sync packet by kind: ACCOUNT overwrites the account, job
 * and timer fields, while SHOP, MARKET, AUCTIONS and TOP each replace one list with freshly built
 * view records. OPEN, TOAST and FEEDBACK act on the game client instead of storing anything.
 * Countdowns are kept as the seconds the server reported plus the local time they arrived, and are
 * recomputed on every query. clear() drops account and list data but keeps currency and server
 * settings.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.data.Auction;
import com.zallera.smarteconomy.data.Listing;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.data.ShopProduct;
import com.zallera.smarteconomy.data.Transaction;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.network.ToastStyle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The client-side mirror of the economy: a denormalised view of everything the server most
 * recently sent. The screen only ever reads from here, which keeps tabs free of packet plumbing.
 */
public final class ClientEconomy {

    /** One ledger line, flattened for display. */
    public record TxView(long time, TxType type, long amount, long balanceAfter, Component detail) {}

    /** One auction, flattened for display. The end is an absolute time on the client's clock. */
    public record AuctionView(UUID id, UUID seller, String sellerName, ItemStack item, long startPrice, long currentBid, @Nullable UUID bidder, String bidderName, int bidCount, long endsAt) {
        /** Smallest amount the next bid must reach. */
        public long minimumBid() {
            // Reads the static auctionIncrement, which readAuctions overwrites on every auctions
            // sync, so this uses the latest increment rather than the one current when the record
            // was built.
            return Auction.minimumBid(startPrice, currentBid, bidder != null, auctionIncrement);
        }

        /** Seconds until the hammer falls, floored at zero. */
        public long secondsLeft() {
            // Integer division truncates, so 2500 ms left shows as 2 seconds; once endsAt has
            // passed, the negative result is clamped to 0.
            return Math.max(0, (endsAt - Util.m_137550_()) / 1000L);
        }
    }

    /** One admin-priced product, flattened for display. */
    public record ProductView(UUID id, ItemStack stack, long buy, long sell) {}

    /** One resale listing, flattened for display. */
    public record ListingView(UUID id, ItemStack item, int quantity, long price) {}

    /** One player shop, flattened for display. */
    public record ShopView(UUID owner, String ownerName, String name, List<ListingView> listings) {}

    /** One leaderboard row. */
    public record TopEntry(String name, long balance) {}

    /**
     * These defaults only show until the first ACCOUNT sync overwrites them.
     */
    public static String symbol = "$";
    public static String currencyName = "Coins";
    public static boolean hasAccount;
    public static String number = "";
    public static long balance;
    public static long salary;
    public static long baseSalary;
    public static long startingBalance;
    public static int paydayMinutes = 20;
    /**
     * Lists start empty and immutable; the shown code replaces each one whole rather than mutating
     * it, so a reader always sees a complete list.
     */
    public static List<TxView> history = List.of();
    public static List<ProductView> products = List.of();
    public static List<ShopView> shops = List.of();
    public static List<TopEntry> top = List.of();
    public static List<AuctionView> auctions = List.of();
    /**
     * Set by readAuctions and read by AuctionView.minimumBid.
     */
    public static int auctionIncrement = 5;

    public static double interestPercent;
    public static long interestCap;
    public static double jobMultiplier = 1.0;
    public static boolean dailyReady;
    public static int dailyStreak;
    public static long dailyNext;
    public static String job = "";
    /** job id -> xp. */
    public static Map<String, Long> jobXp = Map.of();
    /**
     * Seconds remaining as reported by the server at accountSyncedAt; the secondsUntil methods
     * subtract local elapsed time from these.
     */
    private static int dailySeconds;
    private static int jobCooldownSeconds;

    private static int paydaySeconds;
    /**
     * Local millisecond time at which the last ACCOUNT packet was applied.
     */
    private static long accountSyncedAt;

    private ClientEconomy() {}

    /** Dispatches one sync packet to the screen and the HUD. */
    public static void apply(SyncPacket.Kind kind, CompoundTag d) {
        // Only OPEN, TOAST and FEEDBACK use the client instance.
        Minecraft mc = Minecraft.m_91087_();
        switch (kind) {
            case ACCOUNT -> applyAccount(d);
            case SHOP -> products = readProducts(d);
            case MARKET -> shops = readShops(d);
            case AUCTIONS -> auctions = readAuctions(d);
            case TOP -> top = readTop(d);
            // An out-of-range tab index makes EconomyScreen fall back to the last tab the player
            // used.
            case OPEN -> mc.m_91152_(new EconomyScreen(d.m_128451_("tab")));
            // styleOf and component() both fall back instead of throwing, so a toast with a bad
            // style name or bad JSON still appears.
            case TOAST -> mc.m_91300_().m_94922_(new MoneyToast(styleOf(d.m_128461_("style")), component(d.m_128461_("title")), component(d.m_128461_("message"))));
            case FEEDBACK -> {
                Component message = component(d.m_128461_("message"));
                // Feedback goes to the open economy screen's status line with its ok flag;
                // otherwise it is shown to the local player, and with neither present it is
                // dropped.
                if (mc.f_91080_ instanceof EconomyScreen screen) {
                    screen.showStatus(message, d.m_128471_("ok"));
                } else if (mc.f_91074_ != null) {
                    mc.f_91074_.m_5661_(message, true);
                }
            }
            // Any other kind is ignored.
            default -> {
            }
        }
    }

    private static void applyAccount(CompoundTag d) {
        symbol = d.m_128461_("symbol");
        currencyName = d.m_128461_("currency");
        startingBalance = d.m_128454_("startingBalance");
        baseSalary = d.m_128454_("baseSalary");
        paydayMinutes = d.m_128451_("paydayMinutes");
        paydaySeconds = d.m_128451_("paydaySeconds");
        // Stamped here so the countdown getters can measure time passed since these seconds were
        // reported.
        accountSyncedAt = Util.m_137550_();

        interestPercent = d.m_128459_("interestPercent");
        interestCap = d.m_128454_("interestCap");
        jobMultiplier = d.m_128459_("jobMultiplier");
        dailyReady = d.m_128471_("dailyReady");
        dailySeconds = d.m_128451_("dailySeconds");
        dailyStreak = d.m_128451_("dailyStreak");
        dailyNext = d.m_128454_("dailyNext");
        job = d.m_128461_("job");
        jobCooldownSeconds = d.m_128451_("jobCooldown");
        // Built in a new map and swapped in afterwards, so readers never see a half-filled map.
        Map<String, Long> xp = new HashMap<>();
        CompoundTag skills = d.m_128469_("jobXp");
        for (String id : skills.m_128431_()) {
            xp.put(id, skills.m_128454_(id));
        }
        jobXp = xp;

        // Captured before they are overwritten so the balance change can be computed below.
        boolean hadBefore = hasAccount;
        long balanceBefore = balance;

        hasAccount = d.m_128471_("has");
        // Without an account, the account fields reset and the method returns early, so history is
        // emptied and the HUD is never animated.
        if (!hasAccount) {
            number = "";
            balance = 0L;
            salary = 0L;
            history = List.of();
            return;
        }
        number = d.m_128461_("number");
        balance = d.m_128454_("balance");
        salary = d.m_128454_("salary");

        List<TxView> list = new ArrayList<>();
        // Reads the entries as NBT compound tags (type id 10).
        ListTag entries = d.m_128437_("history", 10);
        for (int i = 0; i < entries.size(); i++) {
            Transaction tx = Transaction.load(entries.m_128728_(i));
            // The detail is stored as component JSON and parsed with the same fallback as toasts.
            list.add(new TxView(tx.time(), tx.type(), tx.amount(), tx.balanceAfter(), component(tx.detail())));
        }
        history = list;

        // Animate the HUD only when the balance actually moved and an account existed to move.
        if (hadBefore && balanceBefore != balance) {
            // For example, going from 150 to 200 animates +50. The first sync after hasAccount was
            // false never animates, because there was no earlier balance to move from.
            BalanceHud.onBalanceChanged(balance - balanceBefore);
        }
    }

    private static List<ProductView> readProducts(CompoundTag d) {
        List<ProductView> list = new ArrayList<>();
        ListTag entries = d.m_128437_("products", 10);
        for (int i = 0; i < entries.size(); i++) {
            ShopProduct product = ShopProduct.load(entries.m_128728_(i));
            list.add(new ProductView(product.id, product.stack, product.buyPrice, product.sellPrice));
        }
        return list;
    }

    private static List<ShopView> readShops(CompoundTag d) {
        List<ShopView> list = new ArrayList<>();
        ListTag entries = d.m_128437_("shops", 10);
        for (int i = 0; i < entries.size(); i++) {
            PlayerShop shop = PlayerShop.load(entries.m_128728_(i));
            List<ListingView> listings = new ArrayList<>();
            for (Listing listing : shop.listings) {
                listings.add(new ListingView(listing.id, listing.item, listing.quantity, listing.price));
            }
            list.add(new ShopView(shop.owner, shop.ownerName, shop.name, listings));
        }
        return list;
    }

    private static List<AuctionView> readAuctions(CompoundTag d) {
        // Updated before the views are built so their minimumBid uses the new increment.
        auctionIncrement = d.m_128451_("increment");
        // Anchor the server's "milliseconds left" to this machine's clock so countdowns stay
        // right even when the two clocks disagree.
        long now = Util.m_137550_();
        List<AuctionView> list = new ArrayList<>();
        ListTag entries = d.m_128437_("auctions", 10);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.m_128728_(i);
            Auction auction = Auction.load(entry);
            // For example, now = 1,000,000 and msLeft = 30,000 give endsAt = 1,030,000 on this
            // client's clock.
            list.add(new AuctionView(auction.id, auction.seller, auction.sellerName, auction.item, auction.startPrice, auction.currentBid, auction.bidder, auction.bidderName, auction.bidCount, now + entry.m_128454_("msLeft")));
        }
        // Soonest-ending auctions come first.
        list.sort(Comparator.comparingLong(AuctionView::endsAt));
        return list;
    }

    private static List<TopEntry> readTop(CompoundTag d) {
        List<TopEntry> list = new ArrayList<>();
        ListTag entries = d.m_128437_("entries", 10);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.m_128728_(i);
            list.add(new TopEntry(entry.m_128461_("name"), entry.m_128454_("balance")));
        }
        return list;
    }

    /** Drops all cached data. */
    public static void clear() {
        // Leaves the currency symbol, salary settings, interest, streak and timers untouched.
        hasAccount = false;
        number = "";
        balance = 0L;
        salary = 0L;
        history = List.of();
        products = List.of();
        shops = List.of();
        top = List.of();
        auctions = List.of();
        job = "";
        jobXp = Map.of();
        dailyReady = false;
    }

    /** Formats a coin amount with the server's currency symbol. */
    public static String money(long amount) {
        // The ROOT locale fixes the grouping separator as a comma, so 1234567 becomes "$1,234,567"
        // whatever the player's language.
        return symbol + String.format(Locale.ROOT, "%,d", amount);
    }

    public static String signedMoney(long amount) {
        // The sign goes before the symbol: -250 gives "-$250", and 0 gives "+$0".
        return (amount >= 0 ? "+" : "-") + money(Math.abs(amount));
    }

    public static long secondsUntilDaily() {
        // Returns 0 when the daily is already ready; otherwise, for example, 90 seconds reported
        // 30 seconds ago leaves 60.
        return dailyReady ? 0 : Math.max(0, dailySeconds - (Util.m_137550_() - accountSyncedAt) / 1000L);
    }

    public static long secondsUntilJobChange() {
        // Same local-clock countdown as the daily, with no ready flag to short-circuit it.
        return Math.max(0, jobCooldownSeconds - (Util.m_137550_() - accountSyncedAt) / 1000L);
    }

    /** Seconds until the next paycheck, recomputed against the local clock between syncs. */
    public static long secondsUntilPayday() {
        // For example, 125,400 ms since sync gives 125 elapsed seconds, so 300 reported seconds
        // leave 175.
        long elapsed = (Util.m_137550_() - accountSyncedAt) / 1000L;
        return Math.max(0, paydaySeconds - elapsed);
    }

    private static ToastStyle styleOf(String name) {
        try {
            // valueOf throws IllegalArgumentException for an unknown name, which falls back to
            // INFO below.
            return ToastStyle.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ToastStyle.INFO;
        }
    }

    private static Component component(String json) {
        try {
            // A null parse result becomes an empty component, and any runtime failure while
            // parsing shows the raw string as literal text.
            Component parsed = Component.Serializer.m_130701_(json);
            return parsed == null ? Component.m_237119_() : parsed;
        } catch (RuntimeException e) {
            return Component.m_237113_(json);
        }
    }
}
