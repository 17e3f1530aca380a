/*
 * Drives one player through each job's work in a test Game and reads the pay off the account
 * balance. start opens the player's account, and join sends the JOB_JOIN action and checks that it
 * took. Helpers such as breakNatural, kill and click each stage one world event and return
 * earned's balance difference. Other tests drive the Jobs tab through game.click and read what the
 * frame drew, or set EconomyConfig values and account fields such as jobXp and jobChangedAt
 * directly to reach levels, multipliers and cooldowns. stop restores the client's GUI height
 * before closing the game.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.smarteconomy.client.ClientEconomy;
import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.Job;
import com.zallera.smarteconomy.data.JobRewards;
import com.zallera.smarteconomy.data.Transaction;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.SyncPacket;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Working a job: the game events the host posts, paid through ServerEvents and JobService. */
class JobsTest {

    /**
     * Every block-based helper reuses this one position, so each call overwrites whatever the
     * previous call left there.
     */
    private static final BlockPos POS = new BlockPos(3, 70, 3);

    private Game game;
    private ServerPlayer me;
    private int guiHeight;

    @BeforeEach
    void start(@TempDir Path dir) {
        game = new Game(dir);
        me = game.me;
        guiHeight = game.mc.guiHeight;
        // Jobs pay into an account, so each test starts with the player's account already open.
        game.send(me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
    }

    @AfterEach
    void stop() {
        // Puts back the GUI height read at setup, which the reward-table test raises to size its
        // view.
        game.mc.guiHeight = guiHeight;
        game.close();
    }

    private Account account() {
        return EconomyService.account(me);
    }

    /** Sends the join request as the Jobs tab's button does. */
    private void send(Job job) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("job", job.name());
        game.send(me, ActionPacket.Action.JOB_JOIN, data);
    }

    private void join(Job job) {
        send(job);
        // Confirming the join means a later pay of 0 can't come from the player simply having no
        // job.
        assertEquals(job.name(), account().job);
    }

    /** The money a piece of work earned. */
    private long earned(Runnable work) {
        // Pay is measured as the balance change across the work, so anything else that moves the
        // balance in that window is counted too.
        long before = account().balance;
        work.run();
        return account().balance - before;
    }

    /** Breaks a block that grew there (set without a placement). */
    private long breakNatural(BlockState state) {
        // Setting the block through the level rather than through the player leaves it counting as
        // natural; flag 3 updates neighbours and clients.
        me.level().m_7731_(POS, state, 3);
        // The break goes through the player's game-mode handler, the same path the player's own
        // mining takes.
        return earned(() -> me.f_8941_.m_9280_(POS));
    }

    private long kill(EntityType<?> type) {
        // The mob is added to the level before it is hit, and 10,000 damage from a player damage
        // source kills it in one hit, so the player is credited with the kill.
        LivingEntity mob = (LivingEntity) type.m_20615_(me.level());
        me.serverLevel().m_7967_(mob);
        return earned(() -> mob.m_6469_(me.m_269291_().m_269075_(me), 10_000f));
    }

    private long click(BlockState state, ItemStack held) {
        // The block and the main-hand item are both set before the right-click because the farmer
        // test varies both.
        me.level().m_7731_(POS, state, 3);
        me.m_21008_(InteractionHand.MAIN_HAND, held);
        return earned(() -> me.rightClickBlock(POS, InteractionHand.MAIN_HAND));
    }

    @Test
    void minerIsPaidForNaturalOreOnly() {
        join(Job.MINER);
        // An ore block that grew there pays 25, while the other two natural blocks pay nothing to
        // a miner.
        assertEquals(25, breakNatural(Blocks.f_50089_.m_49966_()));
        assertEquals(0, breakNatural(Blocks.f_50069_.m_49966_()));
        assertEquals(0, breakNatural(Blocks.f_49999_.m_49966_()), "a log is a lumberjack's work");
        // The same ore placed by the player pays 0, so placed blocks can't be mined over and over
        // for pay.
        me.placeBlock(POS, Blocks.f_50089_.m_49966_());
        assertEquals(0, earned(() -> me.f_8941_.m_9280_(POS)));
    }

    @Test
    void farmerIsPaidForRipeCropsAndPickedBerries() {
        join(Job.FARMER);
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        // Wheat pays only at age 7, the crop's top growth stage; at age 3 it pays nothing.
        assertEquals(1, breakNatural(wheat.m_52289_(7)));
        assertEquals(0, breakNatural(wheat.m_52289_(3)));
        BlockState bush = Blocks.f_50685_.m_49966_();
        // A bush at age 3 picked with an empty hand pays 1; a bush at age 2 clicked with an item
        // held pays 0.
        assertEquals(1, click(bush.m_61124_(SweetBerryBushBlock.f_57244_, 3), ItemStack.f_41583_));
        assertEquals(0, click(bush.m_61124_(SweetBerryBushBlock.f_57244_, 2), new ItemStack(Items.f_42499_)));
        assertEquals(0, kill(EntityType.f_20501_), "a zombie is a hunter's work");
    }

    @Test
    void lumberjackIsPaidForLogs() {
        join(Job.LUMBERJACK);
        assertEquals(1, breakNatural(Blocks.f_49999_.m_49966_()));
        assertEquals(0, breakNatural(Blocks.f_50089_.m_49966_()));
    }

    @Test
    void hunterIsPaidForMonstersNotAnimals() {
        join(Job.HUNTER);
        // The zombie pays 3, while the other entity type, an animal by the test's name, pays 0.
        assertEquals(3, kill(EntityType.f_20501_));
        assertEquals(0, kill(EntityType.f_20557_));
    }

    @Test
    void fishermanIsPaidForTheCatch() {
        join(Job.FISHERMAN);
        // Two caught items pay 18 together, and breeding, which is another job's work, pays the
        // fisherman nothing.
        assertEquals(18, earned(() -> me.fish(List.of(new ItemStack(Items.f_42527_), new ItemStack(Items.f_42656_)))));
        assertEquals(0, earned(() -> me.breed(EntityType.f_20557_)));
    }

    @Test
    void breederIsPaidForTheBaby() {
        join(Job.BREEDER);
        // Breeding pays 2 for the baby, and taking smelted items, which is a chef's work, pays the
        // breeder nothing.
        assertEquals(2, earned(() -> me.breed(EntityType.f_20557_)));
        assertEquals(0, earned(() -> me.takeSmelted(new ItemStack(Items.f_42580_, 8))));
    }

    @Test
    void chefIsPaidPerCookedItem() {
        join(Job.CHEF);
        // Taking a stack of 8 smelted items pays 8, one per item.
        assertEquals(8, earned(() -> me.takeSmelted(new ItemStack(Items.f_42580_, 8))));
        assertEquals(0, earned(() -> me.fish(List.of(new ItemStack(Items.f_42527_)))));
    }

    @Test
    void jobsTabJoinsAJobAndRefusesEarlyOrSameSwitches() {
        // Every job shows Lv1 because this player has no job XP yet.
        game.command("bank");
        game.click("Jobs");
        assertEquals(List.of("Miner", "Lv1", "Farmer", "Lv1", "Hunter", "Lv1", "Lumberjack", "Lv1", "Fisherman", "Lv1",
                "Breeder", "Lv1", "Chef", "Lv1"), jobList());
        game.click("Farmer");
        assertTrue(game.frame().hasText("Earn money for harvesting ripe crops"));
        assertTrue(game.frame().hasText("Wheat"));
        game.click("Become a Farmer");
        assertEquals("FARMER", account().job);
        assertEquals("You are now a Farmer.", game.status());
        assertTrue(game.frame().hasText("Your current job"));

        // The last switch was 1:30.5 ago: 8:29 of the ten minutes are left.
        account().jobChangedAt = System.currentTimeMillis() - 90_500;
        // The tab is entered again so that it shows the backdated change time.
        game.click("Bank");
        game.click("Jobs");
        game.click("Miner");
        // 600,000 − 90,500 leaves 509,500 ms, which is 8 minutes 29.5 seconds, shown truncated as
        // 8:29.
        assertTrue(game.frame().hasText("You can switch jobs in 8:29"));
        // The screen's countdown follows the advanced clock and drops to 7:29, but the server's
        // refusal still says 8:29 because it reckons from System.currentTimeMillis, which
        // advanceMillis does not move.
        game.advanceMillis(60_000);
        assertTrue(game.frame().hasText("You can switch jobs in 7:29"));
        send(Job.MINER);
        assertEquals("You can switch jobs again in 8:29.", game.status());
        // Asking for the job already held is refused with its own message and leaves the job
        // unchanged.
        send(Job.FARMER);
        assertEquals("You already have this job.", game.status());
        assertEquals("FARMER", account().job);

        // A switch is allowed exactly ten minutes after the last one, so the boundary itself
        // counts as expired.
        account().jobChangedAt = System.currentTimeMillis() - 600_000;
        game.click("Bank");
        game.click("Jobs");
        game.click("Miner");
        game.click("Become a Miner");
        assertEquals("MINER", account().job);
    }

    /** The job list's names and levels, top down. */
    private List<String> jobList() {
        // The job list is the column left of x 134, between y 50 and 200, with each name followed
        // by its level label as they are drawn.
        return game.frame().texts().stream().filter(t -> t.x() < 134 && t.y() > 50 && t.y() < 200)
                .map(GuiGraphics.DrawnText::text).toList();
    }

    @Test
    void payCarriesFractionsGivesXpForEachActionAndToastsLevelUps() {
        join(Job.FARMER);
        // 46 XP sits just below the level-2 threshold, so the four breaks below cross it.
        account().jobXp.put("FARMER", 46L);
        BlockState bamboo = Blocks.f_50571_.m_49966_();
        // Bamboo pays less than $1 a break and the fraction carries over: three breaks credit
        // nothing, and the fourth lifts the carried sum past $1.
        assertEquals(List.of(0L, 0L, 0L, 1L),
                List.of(breakNatural(bamboo), breakNatural(bamboo), breakNatural(bamboo), breakNatural(bamboo)));
        // Each break added 1 XP even though only one of them paid money: 46 + 4 = 50.
        assertEquals(50L, account().jobXp.get("FARMER"));
        // A tick lets the level-up toast reach the client before the frame is read.
        game.tick(1);
        assertTrue(game.frame().hasText("Level up!"));
        assertTrue(game.frame().hasText("Farmer level 2 · +5% pay"));
    }

    @Test
    void payRisesWithLevelAndMultiplierAndFollowsTheCreativeRule() {
        join(Job.MINER);
        // Level 3 adds 10% (5% per level, as the level-2 toast shows) and the config doubles that:
        // 25 × 1.10 × 2 = 55.
        account().jobXp.put("MINER", Job.xpForLevel(3));
        EconomyConfig.JOB_PAY_MULTIPLIER.set(2.0);
        assertEquals(55, breakNatural(Blocks.f_50089_.m_49966_()));
        // Creative mode still pays by default; only turning JOB_PAY_IN_CREATIVE off stops the pay.
        me.m_143403_(GameType.CREATIVE);
        assertEquals(55, breakNatural(Blocks.f_50089_.m_49966_()));
        EconomyConfig.JOB_PAY_IN_CREATIVE.set(false);
        assertEquals(0, breakNatural(Blocks.f_50089_.m_49966_()));
        me.m_143403_(GameType.SURVIVAL);
        // A multiplier of 0 pays nothing and also grants no XP, as the unchanged jobXp shows.
        EconomyConfig.JOB_PAY_MULTIPLIER.set(0.0);
        long xp = account().jobXp.get("MINER");
        assertEquals(0, breakNatural(Blocks.f_50089_.m_49966_()));
        assertEquals(xp, account().jobXp.get("MINER"));
    }

    @Test
    void paysWithinAMinuteMergeAndTheClientIsSyncedOncePerTenTicks() {
        join(Job.LUMBERJACK);
        // Ten ticks first let the join's own sync go out, and clearing the queue leaves only the
        // packets caused by the breaks.
        game.tick(10);
        me.packets.clear();
        for (int i = 0; i < 10; i++) {
            breakNatural(Blocks.f_49999_.m_49966_());
            game.tick(1);
        }
        // Ten breaks over ten ticks produce one account sync, not ten.
        assertEquals(1, me.packets.stream().filter(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.ACCOUNT).count());
        game.tick(10);
        // After ten more ticks the pending sync has reached the client, whose balance now matches
        // the server's.
        assertEquals(account().balance, ClientEconomy.balance);
        List<Transaction> jobs = account().history.stream().filter(t -> t.type() == TxType.JOB).toList();
        // Pays within a minute of each other merge into a single JOB entry, here ten breaks at $1
        // each.
        assertEquals(1, jobs.size());
        assertEquals(10, jobs.get(0).amount());
        Transaction last = account().history.get(0);
        // Backdating the newest history entry by 61 seconds puts it outside the one-minute window,
        // so the next pay starts a new entry.
        account().history.set(0, new Transaction(last.time() - 61_000, last.type(), last.amount(), last.balanceAfter(), last.detail()));
        breakNatural(Blocks.f_49999_.m_49966_());
        assertEquals(2, account().history.stream().filter(t -> t.type() == TxType.JOB).count());
    }

    @Test
    void rewardTableShowsEveryRowWithTheLevelBonusAndMultiplier() {
        // Each job gets the XP for level ordinal + 1, so the list reads Lv1 through Lv7 and every
        // table uses a different level bonus.
        for (Job job : Job.values()) account().jobXp.put(job.name(), Job.xpForLevel(job.ordinal() + 1));
        EconomyConfig.JOB_PAY_MULTIPLIER.set(2.0);
        game.mc.guiHeight = 300; // a table view of exactly seven rows, so each wheel notch moves one row
        game.command("bank");
        game.click("Jobs");
        assertEquals(List.of("Miner", "Lv1", "Farmer", "Lv2", "Hunter", "Lv3", "Lumberjack", "Lv4", "Fisherman", "Lv5",
                "Breeder", "Lv6", "Chef", "Lv7"), jobList());
        for (Job job : Job.values()) {
            game.click(Component.m_237115_(job.key()).getString());
            // Each row is expected at its base pay times the level bonus and the config multiplier
            // of 2.
            double multiplier = Job.payMultiplier(job.ordinal() + 1) * 2.0;
            List<String> expected = JobRewards.table(job).stream()
                    .map(row -> row.label().getString() + " " + pay(row.pay() * multiplier)).toList();
            assertEquals(expected, shownTable(), job.name());
        }
    }

    /**
     * Follows the screen's money format: a whole amount of at least 1, to within half a cent,
     * shows with thousands separators and no decimals (55.0 → "$55", 1234.0 → "$1,234"), and
     * anything else shows two decimals (0.3 → "$0.30", 2.5 → "$2.50").
     */
    private static String pay(double amount) {
        return amount >= 1 && Math.abs(amount - Math.round(amount)) < 0.005
                ? "$" + String.format(Locale.ROOT, "%,d", Math.round(amount))
                : "$" + String.format(Locale.ROOT, "%.2f", amount);
    }

    /** Reads the reward table row by row, scrolling it to the end. */
    private List<String> shownTable() {
        // Rows start 11 pixels below the "Pays for" heading.
        int top = game.frame().texts().stream().filter(t -> t.text().equals("Pays for")).findFirst().orElseThrow().y() + 11;
        Set<String> rows = new LinkedHashSet<>();
        // The reader scrolls 60 notches down. Once the end is reached, further frames show the
        // same rows, which the set drops while keeping first-seen order.
        for (int notch = 0; notch < 60; notch++) {
            List<GuiGraphics.DrawnText> texts = game.frame().texts();
            // Seven row slots 18 pixels apart, with text 5 pixels below each slot's top: top+5,
            // +23, … up to +113.
            for (int y = top + 5; y < top + 7 * 18; y += 18) {
                int rowY = y;
                List<String> row = texts.stream().filter(t -> t.y() == rowY && t.x() > 140).map(GuiGraphics.DrawnText::text).toList();
                // A slot counts only when it holds exactly two texts, a label and a pay, right of
                // x 140.
                if (row.size() == 2) rows.add(row.get(0) + " " + row.get(1));
            }
            // A wheel delta of −1 scrolls down one notch, which is one row in the seven-row view.
            game.mc.scroll(300, top + 20, -1);
        }
        return List.copyOf(rows);
    }
}
