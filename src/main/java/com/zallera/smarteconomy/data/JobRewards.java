/*
 * Maps blocks, entities and items to the pay each job earns, and builds the per-job rows shown on
 * the rewards sheet. Seven static tables are filled once by init, which every public method calls
 * before reading them, so callers need no setup order. Block jobs look up a BlockRule whose
 * predicate decides whether the current block state pays, while entity and item jobs look up a
 * plain number. Anything unlisted falls to a per-job fallback rule or to zero. Fishing and cooking
 * pays multiply the table value by the stack count.
 */
package com.zallera.smarteconomy.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CaveVines;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.Tags;

/**
 * Which block, entity or item pays which amount for which job. The tables are
 * built lazily on first use.
 */
public final class JobRewards {

    /** One row of a job's reward table, for the rewards sheet. */
    public record Entry(ItemStack icon, Component label, double pay) {}

    // Fallback pays for things that have no exact entry.
    public static final double OTHER_ORE = 4.0;
    /**
     * Paid by blockPay when a farmer breaks an unlisted CropBlock whose own readiness check
     * passes; it is also the last farmer row on the sheet.
     */
    public static final double OTHER_CROP = 1.0;
    /**
     * Used both as the pay of every listed log and as the fallback for blocks carrying the log tag
     * checked in blockPay, so changing it changes all lumberjack pay at once.
     */
    public static final double OTHER_LOG = 1.0;
    /**
     * Per-item rate: fishPay multiplies it by the stack count, so three unlisted items pay 3.0.
     */
    public static final double FISHING_JUNK = 1.0;
    /**
     * Returned by breedPay for any entity type missing from the breeder table, whatever kind of
     * entity it is.
     */
    public static final double OTHER_ANIMAL = 2.0;

    /**
     * pay is the amount for a qualifying break, ready decides from the block state whether that
     * break qualifies, and icon is the item shown on the rewards sheet row.
     */
    private record BlockRule(double pay, Predicate<BlockState> ready, ItemLike icon) {}

    /**
     * Shared instance so farmerBlockEverPays can recognise always-paying rules by reference; a
     * separate lambda that also returns true would not be recognised.
     */
    private static final Predicate<BlockState> ALWAYS = state -> true;

    /**
     * All seven tables stay null until init runs; LinkedHashMap keeps insertion order, which
     * becomes the row order of table.
     */
    private static Map<Block, BlockRule> miner;
    private static Map<Block, BlockRule> farmer;
    private static Map<Block, BlockRule> lumberjack;
    private static Map<EntityType<?>, Double> hunter;
    private static Map<Item, Double> fisherman;
    private static Map<EntityType<?>, Double> breeder;
    private static Map<Item, Double> chef;

    private JobRewards() {}

    /**
     * Synchronized so concurrent first calls build the tables once; miner is assigned first and
     * serves as the built marker, so every later call returns immediately.
     */
    private static synchronized void init() {
        if (miner != null) {
            return;
        }

        // ore, crop and farm write into miner and farmer, so each map must be created before its
        // helper calls below.
        miner = new LinkedHashMap<>();
        ore(Blocks.f_49997_, 2);
        ore(Blocks.f_152469_, 2);
        ore(Blocks.f_152505_, 2);
        ore(Blocks.f_152506_, 2);
        ore(Blocks.f_49996_, 4);
        ore(Blocks.f_152468_, 4);
        ore(Blocks.f_50173_, 3);
        ore(Blocks.f_152473_, 3);
        ore(Blocks.f_50059_, 5);
        ore(Blocks.f_152472_, 5);
        ore(Blocks.f_49995_, 6);
        ore(Blocks.f_152467_, 6);
        ore(Blocks.f_49998_, 3);
        ore(Blocks.f_50331_, 2);
        ore(Blocks.f_50706_, 4);
        ore(Blocks.f_152492_, 3);
        ore(Blocks.f_50089_, 25);
        ore(Blocks.f_152474_, 25);
        ore(Blocks.f_50264_, 30);
        ore(Blocks.f_152479_, 30);
        ore(Blocks.f_50722_, 60);

        farmer = new LinkedHashMap<>();
        crop(Blocks.f_50092_, 1, Items.f_42405_);
        crop(Blocks.f_50249_, 1, Items.f_42619_);
        crop(Blocks.f_50250_, 1, Items.f_42620_);
        crop(Blocks.f_50444_, 1, Items.f_42732_);
        // Blocks with their own state checks pay only once the property reaches the given value; a
        // younger state yields 0 from blockPay rather than the generic crop fallback.
        farm(Blocks.f_50200_, 1, state -> state.m_61143_(NetherWartBlock.f_54967_) >= 3, Items.f_42588_);
        farm(Blocks.f_50262_, 2, state -> state.m_61143_(CocoaBlock.f_51736_) >= 2, Items.f_42533_);
        farm(Blocks.f_50186_, 2, ALWAYS, Items.f_42028_);
        farm(Blocks.f_50133_, 2, ALWAYS, Items.f_42046_);
        farm(Blocks.f_50130_, 1, ALWAYS, Items.f_41909_);
        farm(Blocks.f_50128_, 1, ALWAYS, Items.f_41982_);
        farm(Blocks.f_50571_, 0.25, ALWAYS, Items.f_41911_);
        farm(Blocks.f_50576_, 0.5, ALWAYS, Items.f_41910_);
        farm(Blocks.f_50575_, 0.5, ALWAYS, Items.f_41910_);
        // Named predicates so harvestPay can reuse the same ripeness checks for picking without
        // breaking.
        farm(Blocks.f_50685_, 1, JobRewards::berriesRipe, Items.f_42780_);
        farm(Blocks.f_152538_, 1, JobRewards::hasGlowBerries, Items.f_151079_);
        farm(Blocks.f_152539_, 1, JobRewards::hasGlowBerries, Items.f_151079_);
        farm(Blocks.f_271329_, 2, ALWAYS, Items.f_271471_);
        // The presence check comes first, so a state without this property fails the test instead
        // of reading a property it lacks.
        farm(Blocks.f_276665_, 3, state -> state.m_61138_(BlockStateProperties.f_222999_)
                && state.m_61143_(BlockStateProperties.f_222999_) >= 4, Items.f_276698_);
        farm(Blocks.f_50491_, 1, ALWAYS, Items.f_42730_);
        farm(Blocks.f_50490_, 0.5, ALWAYS, Items.f_42730_);

        lumberjack = new LinkedHashMap<>();
        // Every listed log pays the same OTHER_LOG and uses the block itself as its icon, so this
        // list mainly fixes which logs get their own sheet row.
        for (Block log : new Block[] {
                Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_, Blocks.f_50002_, Blocks.f_50003_, Blocks.f_50004_,
                Blocks.f_220832_, Blocks.f_271170_, Blocks.f_50695_, Blocks.f_50686_ }) {
            lumberjack.put(log, new BlockRule(OTHER_LOG, ALWAYS, log));
        }

        hunter = new LinkedHashMap<>();
        // Each listed type pays exactly this amount in killPay regardless of health; unlisted
        // types go through the health rule there.
        hunter.put(EntityType.f_20501_, 3D);
        hunter.put(EntityType.f_20530_, 3D);
        hunter.put(EntityType.f_20458_, 3D);
        hunter.put(EntityType.f_20562_, 4D);
        hunter.put(EntityType.f_20524_, 3D);
        hunter.put(EntityType.f_20481_, 4D);
        hunter.put(EntityType.f_20479_, 3D);
        hunter.put(EntityType.f_20554_, 3D);
        hunter.put(EntityType.f_20558_, 4D);
        hunter.put(EntityType.f_20526_, 2D);
        hunter.put(EntityType.f_20523_, 1D);
        hunter.put(EntityType.f_20567_, 1D);
        hunter.put(EntityType.f_20509_, 4D);
        hunter.put(EntityType.f_20495_, 6D);
        hunter.put(EntityType.f_20566_, 6D);
        hunter.put(EntityType.f_20513_, 5D);
        hunter.put(EntityType.f_20493_, 6D);
        hunter.put(EntityType.f_20491_, 2D);
        hunter.put(EntityType.f_20568_, 15D);
        hunter.put(EntityType.f_20518_, 20D);
        hunter.put(EntityType.f_20455_, 6D);
        hunter.put(EntityType.f_20563_, 50D);
        hunter.put(EntityType.f_20531_, 2D);
        hunter.put(EntityType.f_20511_, 3D);
        hunter.put(EntityType.f_20512_, 10D);
        hunter.put(EntityType.f_20456_, 5D);
        hunter.put(EntityType.f_20500_, 6D);
        hunter.put(EntityType.f_20468_, 2D);
        hunter.put(EntityType.f_20551_, 6D);
        hunter.put(EntityType.f_20453_, 8D);
        hunter.put(EntityType.f_20497_, 8D);
        hunter.put(EntityType.f_20521_, 8D);
        hunter.put(EntityType.f_217015_, 100D);
        hunter.put(EntityType.f_20496_, 250D);
        hunter.put(EntityType.f_20565_, 500D);

        fisherman = new LinkedHashMap<>();
        // Values are per item: fishPay multiplies them by the caught stack's count.
        fisherman.put(Items.f_42526_, 2D);
        fisherman.put(Items.f_42527_, 3D);
        fisherman.put(Items.f_42529_, 4D);
        fisherman.put(Items.f_42528_, 5D);
        fisherman.put(Items.f_42411_, 8D);
        fisherman.put(Items.f_42523_, 8D);
        fisherman.put(Items.f_42690_, 15D);
        fisherman.put(Items.f_42656_, 15D);
        fisherman.put(Items.f_42450_, 15D);
        fisherman.put(Items.f_42715_, 15D);

        breeder = new LinkedHashMap<>();
        // Listed pays override OTHER_ANIMAL; unlisted types get the fallback instead of zero.
        breeder.put(EntityType.f_20555_, 1D);
        breeder.put(EntityType.f_20557_, 2D);
        breeder.put(EntityType.f_20510_, 2D);
        breeder.put(EntityType.f_20520_, 2D);
        breeder.put(EntityType.f_20517_, 2D);
        breeder.put(EntityType.f_20504_, 3D);
        breeder.put(EntityType.f_147035_, 3D);
        breeder.put(EntityType.f_20550_, 3D);
        breeder.put(EntityType.f_20452_, 3D);
        breeder.put(EntityType.f_20499_, 3D);
        breeder.put(EntityType.f_20553_, 3D);
        breeder.put(EntityType.f_20505_, 3D);
        breeder.put(EntityType.f_20482_, 3D);
        breeder.put(EntityType.f_20456_, 3D);
        breeder.put(EntityType.f_20466_, 4D);
        breeder.put(EntityType.f_20507_, 4D);
        breeder.put(EntityType.f_147039_, 4D);
        breeder.put(EntityType.f_20457_, 5D);
        breeder.put(EntityType.f_20560_, 5D);
        breeder.put(EntityType.f_20503_, 5D);
        breeder.put(EntityType.f_243976_, 5D);

        chef = new LinkedHashMap<>();
        // Per item of the cooked stack; unlisted items pay nothing, unlike fishing, which has a
        // junk rate.
        chef.put(Items.f_42580_, 1D);
        chef.put(Items.f_42486_, 1D);
        chef.put(Items.f_42659_, 1D);
        chef.put(Items.f_42582_, 1D);
        chef.put(Items.f_42698_, 1D);
        chef.put(Items.f_42530_, 1D);
        chef.put(Items.f_42531_, 1D);
        chef.put(Items.f_42674_, 0.5D);
        chef.put(Items.f_42576_, 0.1D);
        chef.put(Items.f_42406_, 1D);
        chef.put(Items.f_42572_, 0.25D);
        chef.put(Items.f_42687_, 2D);
        chef.put(Items.f_42400_, 2D);
        chef.put(Items.f_42734_, 2D);
        chef.put(Items.f_42699_, 3D);
        chef.put(Items.f_42718_, 2D);
        chef.put(Items.f_42677_, 3D);
        chef.put(Items.f_42502_, 5D);
    }

    /**
     * Ores pay in every state and use their own block as icon.
     */
    private static void ore(Block block, double pay) {
        miner.put(block, new BlockRule(pay, ALWAYS, block));
    }

    private static void crop(Block block, double pay, ItemLike icon) {
        // The predicate captures block, so passing a block that is not a CropBlock registers a
        // rule that never pays.
        farm(block, pay, state -> block instanceof CropBlock crop && crop.m_52307_(state), icon);
    }

    /**
     * A later put for the same block replaces the earlier rule, so each block keeps only its last
     * registration.
     */
    private static void farm(Block block, double pay, Predicate<BlockState> ready, ItemLike icon) {
        farmer.put(block, new BlockRule(pay, ready, icon));
    }

    private static boolean berriesRipe(BlockState state) {
        // The property must exist before it is read, so any other block state simply fails the
        // check; age 2 or more pays.
        return state.m_61138_(SweetBerryBushBlock.f_57244_) && state.m_61143_(SweetBerryBushBlock.f_57244_) >= 2;
    }

    private static boolean hasGlowBerries(BlockState state) {
        // Same guard; the property is a boolean, so the state pays only while it holds true.
        return state.m_61138_(CaveVines.f_152949_) && state.m_61143_(CaveVines.f_152949_);
    }

    /**
     * The pay for a block for the given job, in the currency unit.
     * Zero means the block pays nothing for this job.
     */
    public static double blockPay(Job job, BlockState state) {
        // Rules are keyed by block type; the state matters only to ready predicates and tag
        // checks.
        init();
        Block block = state.m_60734_();
        return switch (job) {
            case MINER -> {
                BlockRule rule = miner.get(block);
                // Listed ores pay their table value; an unlisted block in the Forge ores tag pays
                // OTHER_ORE, 4.0; everything else pays 0.
                yield rule != null ? rule.pay() : (state.m_204336_(Tags.Blocks.ORES) ? OTHER_ORE : 0D);
            }
            case FARMER -> {
                BlockRule rule = farmer.get(block);
                if (rule != null) {
                    // A listed farm block that is not ready yields 0 here and never reaches the
                    // generic crop fallback below.
                    yield rule.ready().test(state) ? rule.pay() : 0D;
                }
                yield block instanceof CropBlock crop && crop.m_52307_(state) ? OTHER_CROP : 0D;
            }
            case LUMBERJACK -> {
                BlockRule rule = lumberjack.get(block);
                yield rule != null ? rule.pay() : (state.m_204336_(BlockTags.f_13106_) ? OTHER_LOG : 0D);
            }
            // Hunter, fisherman, breeder and chef earn nothing from breaking blocks.
            default -> 0D;
        };
    }

    /**
     * Whether the block pays for the miner or lumberjack, or is a farm block
     * that pays in any state.
     */
    public static boolean paysForBlock(BlockState state) {
        // Farm blocks whose pay depends on their state, such as the age-checked crops, return
        // false here even when ripe; only ALWAYS rules count.
        return blockPay(Job.MINER, state) > 0 || blockPay(Job.LUMBERJACK, state) > 0 || farmerBlockEverPays(state);
    }

    private static boolean farmerBlockEverPays(BlockState state) {
        init();
        BlockRule rule = farmer.get(state.m_60734_());
        // Reference comparison with the shared ALWAYS instance; rules with any other predicate
        // count as state-dependent.
        return rule != null && rule.ready() == ALWAYS;
    }

    /**
     * Harvest pay for sweet berry bushes and cave vines that carry berries.
     * Zero for everything else and for unripe bushes.
     */
    public static double harvestPay(BlockState state) {
        init();
        // Uses the same ripeness check as the farmer table, so both paths agree on when a bush
        // pays.
        if (state.m_60713_(Blocks.f_50685_) && berriesRipe(state)) {
            return farmer.get(Blocks.f_50685_).pay();
        }
        if ((state.m_60713_(Blocks.f_152538_) || state.m_60713_(Blocks.f_152539_)) && hasGlowBerries(state)) {
            // Both cave vine blocks read the first vine block's rule; they are registered with
            // equal pay.
            return farmer.get(Blocks.f_152538_).pay();
        }
        return 0D;
    }

    /**
     * The pay for breeding an animal of {@code type}; anything not listed
     * falls back to {@link #OTHER_ANIMAL}.
     */
    public static double breedPay(EntityType<?> type) {
        init();
        return breeder.getOrDefault(type, OTHER_ANIMAL);
    }

    /**
     * The pay for the killed entity: its listed pay, a health-based pay for
     * unlisted monsters, or zero otherwise.
     */
    public static double killPay(LivingEntity victim) {
        init();
        // Lookup is by the victim's entity type; a listed type returns its fixed pay even when its
        // health would give a different amount.
        Double pay = hunter.get(victim.m_6095_());
        if (pay != null) {
            return pay;
        }
        // Unlisted monsters pay by max health, clamped to 2..100; other unlisted entities pay nothing.
        if (victim instanceof Enemy) {
            // Example: 20 max health gives 20/7 ≈ 2.86, rounded to 3; 10 gives 1.43, rounded to 1
            // and raised to 2; 1400 gives 200, capped at 100.
            return Mth.m_14045_(Math.round(victim.m_21233_() / 7F), 2, 100);
        }
        return 0D;
    }

    /**
     * The pay for one stack of {@code caught}; unlisted catches pay the junk
     * rate per item.
     */
    public static double fishPay(ItemStack caught) {
        init();
        // Example: a stack of two items listed at 3 pays 6.0; an unlisted stack of four pays 4.0;
        // a count of zero pays 0.
        return fisherman.getOrDefault(caught.m_41720_(), FISHING_JUNK) * caught.m_41613_();
    }

    /**
     * The pay for one cooked stack. Only listed foods count; anything else
     * pays nothing.
     */
    public static double cookPay(ItemStack food) {
        init();
        // Example: eight items listed at 0.25 pay 2.0.
        return chef.getOrDefault(food.m_41720_(), 0.0D) * food.m_41613_();
    }

    /**
     * The job's whole reward table, for the rewards sheet: every block,
     * entity or item that pays, with its pay, plus the generic fallbacks.
     */
    public static List<Entry> table(Job job) {
        init();
        // Rows follow the tables' insertion order, with the fallback row appended last.
        List<Entry> rows = new ArrayList<>();
        switch (job) {
            case MINER -> {
                // Miner and lumberjack rows are labelled with the block's own name.
                miner.forEach((block, rule) -> rows.add(new Entry(new ItemStack(rule.icon()), block.m_49954_(), rule.pay())));
                rows.add(new Entry(new ItemStack(Items.f_151050_), Component.m_237115_("smarteconomy.reward.other_ores"), OTHER_ORE));
            }
            case FARMER -> {
                farmer.forEach((block, rule) -> {
                    // Skip the second block of pairs that share an icon, so each item is shown once.
                    if (block == Blocks.f_50575_ || block == Blocks.f_152539_ || block == Blocks.f_50490_) {
                        return;
                    }
                    // Farmer rows take both icon and label from the icon item, not from the block.
                    rows.add(new Entry(new ItemStack(rule.icon()),
                            new ItemStack(rule.icon()).m_41786_(), rule.pay()));
                });
                rows.add(new Entry(new ItemStack(Items.f_42404_),
                        Component.m_237115_("smarteconomy.reward.other_crops"), OTHER_CROP));
            }
            case LUMBERJACK -> {
                lumberjack.forEach((block, rule) -> rows.add(new Entry(new ItemStack(rule.icon()), block.m_49954_(), rule.pay())));
                rows.add(new Entry(new ItemStack(Items.f_42398_),
                        Component.m_237115_("smarteconomy.reward.other_logs"), OTHER_LOG));
            }
            case HUNTER -> {
                hunter.forEach((type, pay) -> rows.add(new Entry(iconFor(type), type.m_20676_(), pay)));
                // The 2 shown here is the lower bound of killPay's health rule, not a constant
                // field.
                rows.add(new Entry(new ItemStack(Items.f_42583_),
                        Component.m_237115_("smarteconomy.reward.other_monsters"), 2D));
            }
            case FISHERMAN -> {
                fisherman.forEach((item, pay) -> rows.add(new Entry(new ItemStack(item), item.m_41466_(), pay)));
                rows.add(new Entry(new ItemStack(Items.f_42401_),
                        Component.m_237115_("smarteconomy.reward.junk"), FISHING_JUNK));
            }
            case BREEDER -> {
                breeder.forEach((type, pay) -> rows.add(new Entry(iconFor(type), type.m_20676_(), pay)));
                rows.add(new Entry(new ItemStack(Items.f_42655_),
                        Component.m_237115_("smarteconomy.reward.other_animals"), OTHER_ANIMAL));
            }
            // No fallback row, matching cookPay paying zero for unlisted items.
            case CHEF -> chef.forEach((item, pay) -> rows.add(new Entry(new ItemStack(item), item.m_41466_(), pay)));
        }
        return rows;
    }

    /**
     * The icon for an entity type: fixed items for two types, otherwise its
     * spawn egg when it has one, else a fallback item.
     */
    private static ItemStack iconFor(EntityType<?> type) {
        if (type == EntityType.f_20496_) {
            return new ItemStack(Items.f_42686_);
        }
        if (type == EntityType.f_20565_) {
            return new ItemStack(Items.f_42683_);
        }
        // Types without a spawn egg get a fixed fallback item so every row has an icon.
        SpawnEggItem egg = SpawnEggItem.m_43213_(type);
        return egg != null ? new ItemStack(egg) : new ItemStack(Items.f_42521_);
    }
}
