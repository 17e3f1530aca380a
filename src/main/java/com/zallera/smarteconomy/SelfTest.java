package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.Job;
import com.zallera.smarteconomy.data.JobRewards;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import org.slf4j.Logger;

/**
 * In-game verification suite for the job system: event handling against a
 * live world rather than pure logic.
 *
 * <p>Enabled with {@code -Dsmarteconomy.selftest=true}; logs one PASS/FAIL line
 * per check. Goes through the real event handlers on a {@link FakePlayer}, so it
 * validates exactly the path production blocks and kills take.
 */
public final class SelfTest {
    private SelfTest() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    private static int failures;

    public static boolean enabled() {
        return Boolean.getBoolean("smarteconomy.selftest");
    }

    public static void run(MinecraftServer server) {
        // Reset so repeated runs in one server session report only their own failures.
        failures = 0;
        ServerLevel level = server.m_129783_();
        FakePlayer player = FakePlayerFactory.get(level, new GameProfile(
                UUID.fromString("5e1f7e57-0000-4000-8000-000000000001"), "SelfTest"));
        // Survival mode, so the creative pay rule is tested only where it is switched explicitly.
        player.m_143403_(GameType.SURVIVAL);

        EconomyService.openAccount(player);
        Account account = EconomyService.account(player);
        check("account opened", account != null);
        // Every later check needs the account, so the suite stops here without it.
        if (account == null) return;
        // The account is kept in the world: start every run at level 1, so the exact checks below
        // hold on each start, not only the first ones.
        account.jobXp.clear();

        // Ten blocks below the build height at the shared spawn, so checks break and place in open
        // air above the terrain.
        BlockPos pos = level.m_220360_().m_175288_(level.m_151558_() - 10);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);

        // --- Miner --------------------------------------------------------
        account.job = Job.MINER.name();
        breakPays("miner: diamond ore", player, level, pos, Blocks.f_50089_.m_49966_(), account, 25);
        breakPays("miner: ancient debris", player, level, pos, Blocks.f_50722_.m_49966_(), account, 60);
        breakPays("miner: lapis ore", player, level, pos, Blocks.f_152472_.m_49966_(), account, 5);
        breakPays("miner: redstone ore", player, level, pos, Blocks.f_50173_.m_49966_(), account, 3);
        breakPays("miner: stone pays nothing", player, level, pos, Blocks.f_50069_.m_49966_(), account, 0);

        // The hallmark: ore YOU placed must pay nothing when mined. Without
        // block-place tracking, a miner could farm money by placing and breaking.
        level.m_7731_(pos, Blocks.f_50089_.m_49966_(), 3);
        JobService.onBlockPlaced(level, pos, Blocks.f_50089_.m_49966_());
        long before = account.balance;
        player.f_8941_.m_9280_(pos);
        // This relies on onBlockPlaced being called explicitly, since setBlock alone does not fire
        // the placement hook.
        check("miner: ore you placed yourself pays nothing", account.balance == before);

        player.m_143403_(GameType.CREATIVE);
        breakPays("miner: pays in creative", player, level, pos, Blocks.f_50264_.m_49966_(), account, 30);
        player.m_143403_(GameType.SURVIVAL);

        // --- Farmer -------------------------------------------------------
        account.job = Job.FARMER.name();
        // Wheat needs farmland below it or it would not stay placed.
        level.m_7731_(pos.m_7495_(), Blocks.f_50093_.m_49966_(), 3);
        breakPays("farmer: ripe wheat", player, level, pos,
                ((CropBlock) Blocks.f_50092_).m_52289_(7), account, 1);
        breakPays("farmer: unripe wheat pays nothing", player, level, pos,
                ((CropBlock) Blocks.f_50092_).m_52289_(3), account, 0);
        // Grass below the melon replaces the farmland, which would otherwise turn into dirt or not
        // support it.
        level.m_7731_(pos.m_7495_(), Blocks.f_50440_.m_49966_(), 3);
        breakPays("farmer: melon", player, level, pos, Blocks.f_50186_.m_49966_(), account, 2);

        // Sweet berry bushes are harvested by clicking, not breaking.
        BlockState berries = Blocks.f_50685_.m_49966_().m_61124_(SweetBerryBushBlock.f_57244_, 3);
        before = account.balance;
        // An empty hand is used so the bone-meal exclusion does not apply.
        JobService.onHarvestClick(player, berries, ItemStack.f_41583_);
        check("farmer: picking sweet berries", account.balance > before);

        // --- Lumberjack ---------------------------------------------------
        account.job = Job.LUMBERJACK.name();
        breakPays("lumberjack: cherry log", player, level, pos, Blocks.f_271170_.m_49966_(), account, 1);

        // --- Hunter -------------------------------------------------------
        account.job = Job.HUNTER.name();
        killPays("hunter: zombie", player, level, pos, EntityType.f_20501_, account, 3);
        killPays("hunter: blaze", player, level, pos, EntityType.f_20551_, account, 6);
        killPays("hunter: cow pays nothing", player, level, pos, EntityType.f_20557_, account, 0);

        // --- Fisherman ----------------------------------------------------
        account.job = Job.FISHERMAN.name();
        before = account.balance;
        JobService.onFished(player, List.of(new ItemStack(Items.f_42527_), new ItemStack(Items.f_42656_)));
        // An exact total is checked here, unlike the break and kill helpers' lower bound: the
        // fisherman is still at level 1.
        check("fisherman: salmon + name tag", account.balance - before == 18);

        // --- Breeder ------------------------------------------------------
        account.job = Job.BREEDER.name();
        before = account.balance;
        JobService.onBred(player, EntityType.f_20557_);
        check("breeder: calf", account.balance - before == 2);

        // --- Chef ---------------------------------------------------------
        account.job = Job.CHEF.name();
        before = account.balance;
        JobService.onCooked(player, new ItemStack(Items.f_42580_, 8));
        check("chef: 8 steaks", account.balance - before == 8);

        boolean allTablesPopulated = Arrays.stream(Job.values())
                .allMatch(job -> !JobRewards.table(job).isEmpty());
        check("every job has a pay table", allTablesPopulated);

        LOGGER.info("[smarteconomy self-test] finished with {} failure(s)", failures);
    }

    /** Places, then breaks, a block at {@code pos} and checks the payout. */
    private static void breakPays(String name, FakePlayer player, ServerLevel level, BlockPos pos,
                                  BlockState state, Account account, long expected) {
        // Also places the block directly, without onBlockPlaced, so it counts as naturally
        // generated.
        level.m_7731_(pos, state, 3);
        long before = account.balance;
        player.f_8941_.m_9280_(pos);
        // Only a lower bound is checked, since job levels may raise the pay.
        long earned = account.balance - before;
        check(name + " (expected " + expected + ", got " + earned + ")",
                expected == 0 ? earned == 0 : earned >= expected);
    }

    private static void killPays(String name, FakePlayer player, ServerLevel level, BlockPos pos,
                                 EntityType<?> type, Account account, long expected) {
        // Entity types that are not living are reported as a failed check, not a crash.
        var entity = type.m_20615_(level);
        if (!(entity instanceof LivingEntity living)) {
            check(name + " (could not spawn)", false);
            return;
        }
        living.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(living);
        long before = account.balance;
        // Damage large enough to kill in one hit, attributed to the player so the kill hook pays.
        living.m_6469_(player.m_269291_().m_269075_(player), 10_000f);
        long earned = account.balance - before;
        check(name + " (expected " + expected + ", got " + earned + ")",
                expected == 0 ? earned == 0 : earned >= expected);
    }

    private static void check(String name, boolean ok) {
        if (!ok) failures++;
        LOGGER.info("[smarteconomy self-test] {} {}", ok ? "PASS" : "FAIL", name);
    }
}
