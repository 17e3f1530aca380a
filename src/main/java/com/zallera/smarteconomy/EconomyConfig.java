/*
 * Declares the mod's server and client settings as ForgeConfigSpec values, all built once in the
 * static initializer. Server values come first at top level, covering currency, balances, paydays,
 * listings and price. After them come interest, dailyReward, jobs and auctions sections opened
 * with push and closed with pop. SERVER_SPEC is built only after every server value is defined. A
 * separate client builder holds the balance HUD switch and yields CLIENT_SPEC. Other classes read
 * values through get(), as the auction code does with MAX_PRICE and AUCTIONS_PER_PLAYER.
 */
package com.zallera.smarteconomy;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every tunable number of the mod, split into server settings
 * and personal client settings.
 */
public final class EconomyConfig {

    /**
     * Each field is assigned exactly once in the static block below, before the spec that owns it
     * is built.
     */
    public static final ForgeConfigSpec SERVER_SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> CURRENCY_SYMBOL;
    public static final ForgeConfigSpec.ConfigValue<String> CURRENCY_NAME;
    public static final ForgeConfigSpec.LongValue STARTING_BALANCE;
    public static final ForgeConfigSpec.LongValue BASE_SALARY;
    public static final ForgeConfigSpec.IntValue PAYDAY_MINUTES;
    public static final ForgeConfigSpec.IntValue MAX_LISTINGS;
    public static final ForgeConfigSpec.LongValue MAX_PRICE;

    public static final ForgeConfigSpec.DoubleValue INTEREST_PERCENT;
    public static final ForgeConfigSpec.LongValue INTEREST_CAP;

    public static final ForgeConfigSpec.LongValue DAILY_REWARD;
    public static final ForgeConfigSpec.IntValue DAILY_MAX_STREAK;

    public static final ForgeConfigSpec.DoubleValue JOB_PAY_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue JOB_CHANGE_COOLDOWN_MINUTES;
    public static final ForgeConfigSpec.BooleanValue JOB_PAY_IN_CREATIVE;

    public static final ForgeConfigSpec.IntValue AUCTIONS_PER_PLAYER;
    public static final ForgeConfigSpec.IntValue AUCTION_MIN_INCREMENT_PERCENT;

    public static final ForgeConfigSpec CLIENT_SPEC;

    public static final ForgeConfigSpec.BooleanValue SHOW_BALANCE_HUD;

    static {
        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        // define gives a default without bounds, while defineInRange also sets a minimum and
        // maximum for Forge's config handling to enforce.
        CURRENCY_SYMBOL = server.comment("Shown in front of every amount, e.g. $ or ₪.").define("currencySymbol", "$");
        CURRENCY_NAME = server.comment("Name of the currency.").define("currencyName", "Coins");
        STARTING_BALANCE = server.comment("Money a player receives when opening their bank account.")
                .defineInRange("startingBalance", 100L, 0L, 1_000_000_000L);
        BASE_SALARY = server.comment("Salary every account receives each payday, on top of any personal salary set with /eco salary.")
                .defineInRange("baseSalary", 0L, 0L, 1_000_000_000L);
        // The range 1 to 10080 allows paydays from every minute up to once a week, since 10080 = 7
        // × 1440.
        PAYDAY_MINUTES = server.comment("Minutes between paydays. 20 = one Minecraft day, 1440 = one real day.")
                .defineInRange("paydayMinutes", 20, 1, 10080);
        MAX_LISTINGS = server.comment("How many different items one player shop can sell at the same time.")
                .defineInRange("maxListingsPerShop", 27, 1, 200);
        // The upper bound Long.MAX_VALUE / 1000 leaves room to multiply a maximal price by up to
        // 1000 without overflowing a long.
        MAX_PRICE = server.comment("Highest price allowed for a single item or shop product.")
                .defineInRange("maxPrice", 1_000_000_000L, 1L, Long.MAX_VALUE / 1000);

        // push opens a nested section, so the key below is stored as interest.percentPerPayday;
        // each push here is closed by a pop before the next section starts.
        server.push("interest");
        INTEREST_PERCENT = server.comment("Interest paid on the balance every payday, in percent. 0 turns it off.")
                .defineInRange("percentPerPayday", 1.0, 0.0, 100.0);
        INTEREST_CAP = server.comment("Most interest one account can earn in a single payday.")
                .defineInRange("maxPerPayday", 1000L, 0L, 1_000_000_000L);
        server.pop();

        server.push("dailyReward");
        DAILY_REWARD = server.comment("Reward for claiming on day 1 of a streak; day N pays N times this (up to maxStreak).")
                .defineInRange("baseReward", 50L, 0L, 1_000_000_000L);
        DAILY_MAX_STREAK = server.comment("The streak day after which the reward stops growing.")
                .defineInRange("maxStreak", 7, 1, 365);
        server.pop();

        server.push("jobs");
        JOB_PAY_MULTIPLIER = server.comment("Multiplies all job pay. 2.0 = double pay, 0 turns jobs off.")
                .defineInRange("payMultiplier", 1.0, 0.0, 100.0);
        JOB_CHANGE_COOLDOWN_MINUTES = server.comment("Minutes a player must wait before switching jobs again.")
                .defineInRange("changeCooldownMinutes", 10, 0, 10080);
        JOB_PAY_IN_CREATIVE = server.comment("Pay jobs in creative mode too. Blocks placed by hand never pay either way.")
                .define("payInCreative", true);
        server.pop();

        server.push("auctions");
        AUCTIONS_PER_PLAYER = server.comment("How many auctions one player can run at the same time.")
                .defineInRange("maxPerPlayer", 5, 1, 50);
        // The range is 0 to 100. Auction.minimumBid receives this value in bid, and payload sends
        // it to clients along with the auction list.
        AUCTION_MIN_INCREMENT_PERCENT = server.comment("Each new bid must beat the current one by at least this percent (and at least 1).")
                .defineInRange("minIncrementPercent", 5, 0, 100);
        server.pop();

        // Built after the last pop, so every section is closed and every server value above is
        // included.
        SERVER_SPEC = server.build();

        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        // This value goes through its own builder, so it appears only in CLIENT_SPEC and not in
        // the server spec.
        SHOW_BALANCE_HUD = client.comment("Show your balance in the top-left corner of the screen.").define("showBalanceHud", true);
        CLIENT_SPEC = client.build();
    }

    private EconomyConfig() {
    }
}
