package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Job;
import com.zallera.smarteconomy.data.JobRewards;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.ToastStyle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The job system: joining, accounting for block changes, and paying out when
 * players work their trade.
 *
 * <p>Block-based pay only applies to blocks the player did not place
 * themselves - blocks they placed have no value.
 */
public final class JobService {
    private JobService() {}

    /**
     * A paycheck for the same job landing within this many milliseconds of the last one is merged
     * into that transaction rather than logged as a new entry.
     */
    private static final long MERGE_WINDOW_MS = 60_000L;
    /**
     * Per dimension; once the set holds more positions than this, the oldest is dropped on each
     * new placement.
     */
    private static final int MAX_TRACKED_PLACEMENTS = 50_000;
    /**
     * Account packets for players paid since the last flush go out at most once per this many
     * server ticks.
     */
    private static final int SYNC_INTERVAL_TICKS = 10;

    /** Fractional paycheck per player: expected value tracks the configured rates exactly. */
    private static final Map<UUID, Double> FRACTIONS = new HashMap<>();

    /** Position keys of blocks players placed. In-memory only; lost on restart. */
    private static final Map<ResourceKey<Level>, LinkedHashSet<Long>> PLACED = new HashMap<>();

    /**
     * Players whose account changed through job pay since the last flush; duplicate pays collapse
     * to one entry.
     */
    private static final Set<UUID> NEEDS_SYNC = new HashSet<>();
    private static int ticks;

    // --- Joining -----------------------------------------------------------

    /** Seconds left before the player may switch jobs again (0 if they may). */
    public static int cooldownSeconds(Account account) {
        long cooldownMs = EconomyConfig.JOB_CHANGE_COOLDOWN_MINUTES.get() * 60_000L;
        // A jobChangedAt of 0 yields a large negative remaining, so an account that never switched
        // is free to join.
        long remaining = cooldownMs - (System.currentTimeMillis() - account.jobChangedAt);
        // The first job is always free; only switching pays the cooldown.
        if (account.job.isEmpty() || remaining <= 0) return 0;
        // Integer division truncates, so 1999 ms left reports as 1 second.
        return (int) (remaining / 1000);
    }

    public static void join(ServerPlayer player, String jobName) {
        Account account = EconomyService.requireAccount(player);
        Job job = Job.byName(jobName);
        // A null account or an unknown job name ends the request silently.
        if (account == null || job == null) return;

        if (job.name().equals(account.job)) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.same_job"));
            return;
        }
        // The cooldown is checked after the same-job test, so re-picking the current job reports
        // that error even while on cooldown.
        int wait = cooldownSeconds(account);
        if (wait > 0) {
            EconomyService.feedback(player, false, Component.m_237110_("smarteconomy.error.job_cooldown",
                    String.format(Locale.ROOT, "%d:%02d", wait / 60, wait % 60)));
            return;
        }

        account.job = job.name();
        // Resetting the timestamp here is what starts the cooldown for the next switch.
        account.jobChangedAt = System.currentTimeMillis();
        EconomyData.get(player.f_8924_).m_77762_();

        EconomyService.feedback(player, true, Component.m_237110_("smarteconomy.feedback.job_joined",
                Component.m_237115_(job.key())));
        player.m_6330_(SoundEvents.f_12574_, SoundSource.PLAYERS, 0.8f, 1.0f);
        EconomyService.syncAccount(player);
    }

    // --- Placement bookkeeping ---------------------------------------------

    public static void onBlockPlaced(Level level, BlockPos pos, BlockState state) {
        if (!JobRewards.paysForBlock(state)) return;
        // Keys are per dimension, since a packed position alone repeats across dimensions.
        LinkedHashSet<Long> placed = PLACED.computeIfAbsent(level.m_46472_(), d -> new LinkedHashSet<>());
        // The set keeps insertion order, which lets the trim below drop the oldest entry first.
        placed.add(pos.m_121878_());
        // Bound memory: forget the oldest placements first (an old placed block
        // may then pay as if naturally generated).
        if (placed.size() > MAX_TRACKED_PLACEMENTS) {
            Iterator<Long> it = placed.iterator();
            it.next();
            it.remove();
        }
    }

    // --- Pay hooks ---------------------------------------------------------
    // Each hook checks the player's job and creative rules, then funnels the
    // amount through pay().

    public static void onBlockBroken(ServerPlayer player, Level level, BlockPos pos, BlockState state) {
        LinkedHashSet<Long> placed = PLACED.get(level.m_46472_());
        // Removing the key here means a block broken once is forgotten, so a new natural block at
        // the same spot pays again.
        if (placed != null && placed.remove(pos.m_121878_())) return; // player's own block: no value

        Job job = jobOf(player);
        if (job == null) return;
        pay(player, job, JobRewards.blockPay(job, state));
    }

    public static void onHarvestClick(ServerPlayer player, BlockState state, ItemStack held) {
        if (jobOf(player) != Job.FARMER) return;
        // Bone-mealing a sweet berry bush doesn't pick it; don't pay for that.
        boolean boneMealing = held.m_150930_(Items.f_42499_)
                && state.m_61138_(SweetBerryBushBlock.f_57244_)
                && state.m_61143_(SweetBerryBushBlock.f_57244_) < 3;
        if (!boneMealing) pay(player, Job.FARMER, JobRewards.harvestPay(state));
    }

    public static void onKill(ServerPlayer player, LivingEntity victim) {
        if (jobOf(player) == Job.HUNTER) pay(player, Job.HUNTER, JobRewards.killPay(victim));
    }

    public static void onFished(ServerPlayer player, List<ItemStack> caught) {
        if (jobOf(player) != Job.FISHERMAN) return;
        double total = 0;
        for (ItemStack stack : caught) total += JobRewards.fishPay(stack);
        pay(player, Job.FISHERMAN, total);
    }

    public static void onBred(ServerPlayer player, EntityType<?> baby) {
        if (jobOf(player) == Job.BREEDER) pay(player, Job.BREEDER, JobRewards.breedPay(baby));
    }

    public static void onCooked(ServerPlayer player, ItemStack food) {
        if (jobOf(player) == Job.CHEF) pay(player, Job.CHEF, JobRewards.cookPay(food));
    }

    /** The player's job if paying hooks should fire at all, else null. */
    private static Job jobOf(ServerPlayer player) {
        if (player.m_7500_() && !EconomyConfig.JOB_PAY_IN_CREATIVE.get()) return null;
        Account account = EconomyService.account(player);
        return account == null ? null : Job.byName(account.job);
    }

    private static void pay(ServerPlayer player, Job job, double basePay) {
        // Zero or negative base pay ends early, with no XP, no message and no sync.
        if (basePay <= 0) return;
        Account account = EconomyService.account(player);
        if (account == null) return;
        MinecraftServer server = player.f_8924_;

        long xp = account.jobXp.getOrDefault(job.name(), 0L);
        // The level is read before this pay adds XP, so the multiplier uses the old level and a
        // level-up shows on the next pay.
        int level = Job.level(xp);

        double amount = basePay * Job.payMultiplier(level) * EconomyConfig.JOB_PAY_MULTIPLIER.get();
        if (amount <= 0) return;

        // Accumulate fractions so small rates still pay out over time.
        double total = FRACTIONS.getOrDefault(player.m_20148_(), 0.0) + amount;
        long whole = (long) Math.floor(total);
        // Only the fractional remainder is kept, always in [0, 1); e.g. 0.4 + 0.7 = 1.1 pays 1 and
        // carries 0.1.
        FRACTIONS.put(player.m_20148_(), total - whole);
        if (whole > 0) {
            account.changeMerged(whole, TxType.JOB, Component.m_237115_(job.key()), MERGE_WINDOW_MS);
        }

        // Every paid action grants at least 1 XP; e.g. a base pay of 0.3 still gives 1 and a base
        // pay of 2.6 gives 3.
        xp += Math.max(1, Math.round(basePay));
        account.jobXp.put(job.name(), xp);
        EconomyData.get(server).m_77762_();

        int newLevel = Job.level(xp);
        // Shows the amount earned this action, including fractions, not the whole dollars
        // credited.
        player.m_5661_(Component.m_237110_("smarteconomy.job.earned",
                formatPay(amount), Component.m_237115_(job.key()), newLevel)
                .m_130940_(ChatFormatting.GOLD), true);

        if (newLevel > level) {
            EconomyService.toast(player, ToastStyle.SUCCESS,
                    Component.m_237115_("smarteconomy.toast.level_up.title"),
                    Component.m_237110_("smarteconomy.toast.level_up.message",
                            Component.m_237115_(job.key()), newLevel,
                            Math.round((Job.payMultiplier(newLevel) - 1) * 100)));
            player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6f, 1.0f);
        }

        // Paychecks are frequent; debounce the packet to keep job pay cheap.
        NEEDS_SYNC.add(player.m_20148_());
    }

    // --- Tick --------------------------------------------------------------

    public static void tick(MinecraftServer server) {
        // The counter is incremented even when nothing is pending, so flushes keep a fixed rhythm.
        if (++ticks % SYNC_INTERVAL_TICKS != 0 || NEEDS_SYNC.isEmpty()) return;
        for (UUID uuid : NEEDS_SYNC) {
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player != null) EconomyService.syncAccount(player);
        }
        // Cleared after the loop so players who went offline are dropped, not retried.
        NEEDS_SYNC.clear();
    }

    private static String formatPay(double amount) {
        // Show cents only when the amount is not a whole number of at least 1.
        if (amount >= 1 && amount == Math.floor(amount)) {
            // Whole amounts of at least 1 use the shared formatter; anything else shows two
            // decimals, e.g. 0.5 becomes "$0.50" with a "$" symbol.
            return EconomyService.format((long) amount);
        }
        return EconomyConfig.CURRENCY_SYMBOL.get() + String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * Drops only the carried fraction; anything below one dollar is lost.
     */
    public static void forget(UUID player) {
        FRACTIONS.remove(player);
    }
}
