/*
 * Renders the Jobs tab as two columns: a scrollable list of every Job on the left and, on the
 * right, details for one selected job. The details show level, XP progress, a join button and a
 * scrollable table of rewards scaled by the level and ClientEconomy multipliers. Each column has
 * its own Scroll. Each frame, render clears hoveredIcon and renderTable may set it again, so
 * renderTooltips must run after render. Clicks change the selection and scroll events go to
 * whichever column the pointer is over.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.data.Job;
import com.zallera.smarteconomy.data.JobRewards;
import com.zallera.smarteconomy.network.ActionPacket;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

/**
 * The Jobs tab: a fixed job list on the left and, for the selected job, a skill card plus the table of
 * rewards that pay for it.
 */
public class JobsTab extends EconomyTab {
    /**
     * The right column starts at LEFT_WIDTH + COLUMN_GAP, which is 126 px from x; job rows are
     * drawn 2 px shorter than JOB_ROW, which leaves a gap between them.
     */
    private static final int LEFT_WIDTH = 118;
    private static final int COLUMN_GAP = 8;
    private static final int JOB_ROW = 22;
    private static final int TABLE_ROW = 18;
    /**
     * Offset from the tab's top where the reward table begins; its heading sits 11 px above it.
     */
    private static final int TABLE_TOP = 92;
    private final Scroll jobScroll = new Scroll();
    private final Scroll tableScroll = new Scroll();
    /**
     * Stays null until selectedJob first resolves it, and after that changes only when a row is
     * clicked.
     */
    private @Nullable Job selected;
    private @Nullable ItemStack hoveredIcon;

    public JobsTab(EconomyScreen screen) {
        super(screen);
    }

    @Override
    public String dataKind() {
        return "ACCOUNT";
    }

    @Override
    public Component hint() {
        return Component.m_237115_(
                ClientEconomy.hasAccount ? "smarteconomy.hint.jobs" : "smarteconomy.error.no_account");
    }

    @Override
    public void init() {
    }

    /**
     * Resolves the selection lazily from the player's current job name and uses MINER when
     * Job.byName gives null. The result is cached, so a later change of ClientEconomy.job does not
     * move the selection.
     */
    private Job selectedJob() {
        if (selected == null) {
            Job current = Job.byName(ClientEconomy.job);
            selected = current != null ? current : Job.MINER;
        }
        return selected;
    }

    private int rightX() {
        return x + LEFT_WIDTH + COLUMN_GAP;
    }

    private int rightWidth() {
        return width - LEFT_WIDTH - COLUMN_GAP;
    }

    /**
     * A job with no XP entry counts as 0 XP.
     */
    private static int levelOf(Job job) {
        return Job.level(ClientEconomy.jobXp.getOrDefault(job.name(), 0L));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hoveredIcon = null;
        renderJobList(graphics, mouseX, mouseY);
        renderDetails(graphics, mouseX, mouseY);
    }

    private void renderJobList(GuiGraphics graphics, int mouseX, int mouseY) {
        Job[] jobs = Job.values();
        // Clamps the offset against the full list height and the visible height before any row
        // position is computed from it.
        jobScroll.clamp(jobs.length * JOB_ROW, height);
        graphics.m_280588_(x, y, x + LEFT_WIDTH, y + height);
        for (int i = 0; i < jobs.length; i++) {
            Job job = jobs[i];
            // Each row is shifted up by the scroll offset; for example, row 3 with offset 10 lands
            // at y + 66 - 10 = y + 56.
            int rowY = y + i * JOB_ROW - (int) jobScroll.offset;
            boolean isSelected = job == selectedJob();
            // The extra vertical test stops rows scrolled partly outside the list area from
            // highlighting under the pointer.
            boolean hovered = Ui.inside(mouseX, mouseY, x, rowY, LEFT_WIDTH, JOB_ROW - 2) && mouseY >= y
                    && mouseY < y + height;
            graphics.m_280509_(x, rowY, x + LEFT_WIDTH, rowY + JOB_ROW - 2,
                    isSelected ? Ui.SELECTED : hovered ? Ui.ROW_HOVER : Ui.ROW);
            // The green stripe for the player's actual job takes precedence over the accent stripe
            // for a selected job.
            if (job.name().equals(ClientEconomy.job)) {
                graphics.m_280509_(x, rowY, x + 2, rowY + JOB_ROW - 2, Ui.GREEN);
            } else if (isSelected) {
                graphics.m_280509_(x, rowY, x + 2, rowY + JOB_ROW - 2, Ui.ACCENT);
            }
            graphics.m_280480_(new ItemStack(job.icon), x + 4, rowY + 2);
            String level = Component.m_237110_("smarteconomy.jobs.level", levelOf(job)).getString();
            int levelWidth = font.m_92895_(level);
            // Space for the name is the row width minus the 24 px icon inset, the right-aligned
            // level and the padding; with a level 30 px wide that leaves 118 - 28 - 30 - 6 = 54
            // px.
            graphics.m_280056_(font, fit(Component.m_237115_(job.key()), LEFT_WIDTH - 28 - levelWidth - 6),
                    x + 24, rowY + 6, Ui.TEXT, false);
            graphics.m_280056_(font, level, x + LEFT_WIDTH - 5 - levelWidth, rowY + 6, Ui.GOLD, false);
        }
        graphics.m_280618_();
        Ui.scrollbar(graphics, x + LEFT_WIDTH - 2, y, y + height, jobScroll.offset, jobs.length * JOB_ROW);
    }

    private void renderDetails(GuiGraphics graphics, int mouseX, int mouseY) {
        Job job = selectedJob();
        int rx = rightX();
        int rw = rightWidth();
        long xp = ClientEconomy.jobXp.getOrDefault(job.name(), 0L);
        int level = Job.level(xp);
        boolean current = job.name().equals(ClientEconomy.job);

        graphics.m_280480_(new ItemStack(job.icon), rx, y);
        graphics.m_280614_(font, Component.m_237115_(job.key()), rx + 20, y + 4, Ui.TEXT, false);
        // Turns the pay multiplier into a percentage bonus; for example, 1.15 becomes 15.
        Component bonus = Component.m_237110_("smarteconomy.jobs.level_bonus", level,
                Math.round((Job.payMultiplier(level) - 1.0) * 100.0));
        graphics.m_280614_(font, bonus, rx + rw - font.m_92852_(bonus), y + 4, Ui.GOLD, false);

        // Description is limited to two lines, the second ellipsized if more text follows
        List<FormattedText> lines = font.m_92865_()
                .m_92414_(Component.m_237115_(job.key() + ".desc"), rw, Style.f_131099_);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            String text = lines.get(i).getString();
            // Only the second line is cut down, and only when a third line exists, so that the
            // ellipsis marks the hidden text.
            if (i == 1 && lines.size() > 2) {
                text = font.m_92834_(text, rw - font.m_92895_("…")) + "…";
            }
            graphics.m_280056_(font, text, rx, y + 20 + i * 10, Ui.MUTED, false);
        }

        // XP is shown within the current level's band; with from 100, to 250 and xp 160, the text
        // reads 60 of 150 and the bar fills 0.4 of its width.
        long from = Job.xpForLevel(level);
        long to = Job.xpForLevel(level + 1);
        Component xpText = level >= Job.MAX_LEVEL ? Component.m_237115_("smarteconomy.jobs.max_level")
                : Component.m_237110_("smarteconomy.jobs.xp", xp - from, to - from);
        graphics.m_280614_(font, xpText, rx, y + 42, Ui.DIM, false);
        // At max level the bar is full; otherwise Math.max keeps a zero-width band from dividing
        // by zero.
        float progress = level >= Job.MAX_LEVEL ? 1f : (float) (xp - from) / Math.max(1L, to - from);
        graphics.m_280509_(rx, y + 52, rx + rw, y + 55, 0xFF2A2D35);
        graphics.m_280509_(rx, y + 52, rx + Math.round(rw * progress), y + 55, current ? Ui.GREEN : Ui.GOLD);

        // The player's own job gets a label-only button; other jobs get a join button that is
        // enabled only with an account and no change cooldown left.
        if (current) {
            Ui.button(graphics, font, Component.m_237115_("smarteconomy.jobs.current"),
                    rx, y + 59, rw, 16, Ui.Style.SUCCESS, false, true);
        } else {
            long wait = ClientEconomy.secondsUntilJobChange();
            boolean canJoin = ClientEconomy.hasAccount && wait == 0;
            Component label = wait > 0
                    ? Component.m_237110_("smarteconomy.jobs.wait", Ui.clock(wait))
                    : Component.m_237110_("smarteconomy.jobs.join", Component.m_237115_(job.key()));
            screen.button(graphics, label, rx, y + 59, rw, 16, Ui.Style.PRIMARY, mouseX, mouseY, canJoin,
                    () -> {
                        CompoundTag tag = new CompoundTag();
                        tag.m_128359_("job", job.name());
                        send(ActionPacket.Action.JOB_JOIN, tag);
                    });
        }

        graphics.m_280614_(font, Component.m_237115_("smarteconomy.jobs.pays_for"), rx, y + TABLE_TOP - 11,
                Ui.MUTED, false);
        renderTable(graphics, job, level, rx, rw, mouseX, mouseY);
    }

    private void renderTable(GuiGraphics graphics, Job job, int level, int rx, int rw, int mouseX, int mouseY) {
        List<JobRewards.Entry> rows = JobRewards.table(job);
        int top = y + TABLE_TOP;
        int bottom = y + height;
        // Table pay combines the level multiplier with ClientEconomy.jobMultiplier; for example, a
        // base of 2 at 1.1 and 1.5 shows as the symbol plus 3.30.
        double multiplier = Job.payMultiplier(level) * ClientEconomy.jobMultiplier;
        tableScroll.clamp(rows.size() * TABLE_ROW, bottom - top);
        graphics.m_280588_(rx, top, rx + rw, bottom);
        for (int i = 0; i < rows.size(); i++) {
            int rowY = top + i * TABLE_ROW - (int) tableScroll.offset;
            // Skips rows lying wholly outside the visible band between top and bottom.
            if (rowY + TABLE_ROW < top || rowY > bottom) {
                continue;
            }
            JobRewards.Entry row = rows.get(i);
            graphics.m_280509_(rx, rowY, rx + rw, rowY + TABLE_ROW - 1,
                    i % 2 == 0 ? Ui.ROW : 0xFF13161B);
            graphics.m_280480_(row.icon(), rx + 2, rowY + 1);
            // Records the icon for the tooltip only while the pointer is also inside the table's
            // visible band.
            if (Ui.inside(mouseX, mouseY, rx + 2, rowY + 1, 16, 16) && mouseY >= top && mouseY < bottom) {
                hoveredIcon = row.icon();
            }
            String pay = formatPay(row.pay() * multiplier);
            int payWidth = font.m_92895_(pay);
            int rightEdge = rx + rw - 6;
            graphics.m_280056_(font, fit(row.label(), rw - 22 - payWidth - 12), rx + 22, rowY + 5, Ui.TEXT, false);
            graphics.m_280056_(font, pay, rightEdge - payWidth, rowY + 5, Ui.GOLD, false);
        }
        graphics.m_280618_();
        Ui.scrollbar(graphics, rx + rw - 2, top, bottom, tableScroll.offset, rows.size() * TABLE_ROW);
    }

    /**
     * Whole amounts of at least 1, within 0.005, go through ClientEconomy.money; everything else
     * gets two decimals with Locale.ROOT, so the decimal separator is always a dot. For example,
     * 2.998 shows as money(3), while 0.999 shows as the symbol plus 1.00.
     */
    private static String formatPay(double amount) {
        if (amount >= 1.0 && Math.abs(amount - Math.round(amount)) < 0.005) {
            return ClientEconomy.money(Math.round(amount));
        }
        return ClientEconomy.symbol + String.format(Locale.ROOT, "%.2f", amount);
    }

    @Override
    public void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Relies on render having run earlier in the same frame to set or clear hoveredIcon.
        if (hoveredIcon != null) {
            graphics.m_280153_(font, hoveredIcon, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && Ui.inside(mouseX, mouseY, x, y, LEFT_WIDTH, height)) {
            // Maps the pointer to a row through the scroll offset; 50 px below y with offset 20
            // gives (50 + 20) / 22 = 3.
            int index = (int) ((mouseY - y + jobScroll.offset) / JOB_ROW);
            if (index >= 0 && index < Job.values().length) {
                selected = Job.values()[index];
                // The new job has a different table, so its scroll starts from the top.
                tableScroll.offset = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Routes the scroll by pointer x; the table's visible height, height - TABLE_TOP, matches
        // the band renderTable clamps against. The event is always reported as handled.
        if (mouseX < rightX()) {
            jobScroll.scroll(delta, JOB_ROW, Job.values().length * JOB_ROW, height);
        } else {
            tableScroll.scroll(delta, TABLE_ROW, JobRewards.table(selectedJob()).size() * TABLE_ROW, height - TABLE_TOP);
        }
        return true;
    }
}
