package com.zallera.smarteconomy.data;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** The fixed catalogue of careers; each is translated under {@code smarteconomy.job.<name>}. */
public enum Job {
    MINER(Items.f_42385_),
    FARMER(Items.f_42387_),
    HUNTER(Items.f_42383_),
    LUMBERJACK(Items.f_42386_),
    FISHERMAN(Items.f_42523_),
    BREEDER(Items.f_42405_),
    CHEF(Items.f_42502_);

    public static final int MAX_LEVEL = 30;
    /** Extra pay per level above the first. */
    public static final double BONUS_PER_LEVEL = 0.05;

    public final Item icon;

    Job(Item icon) {
        this.icon = icon;
    }

    public String key() {
        return "smarteconomy.job." + name().toLowerCase(Locale.ROOT);
    }

    @Nullable public static Job byName(String name) {
        // Exact, case-sensitive match on the constant name. Any other spelling yields null.
        for (Job j : values()) if (j.name().equals(name)) return j;
        return null;
    }

    /** Cumulative XP needed to *reach* {@code level}: {@code 25 · L·(L-1)}. */
    public static long xpForLevel(int level) {
        return 25L * level * (level - 1);
    }

    public static int level(long xp) {
        int level = 1;
        while (level < MAX_LEVEL && xp >= xpForLevel(level + 1)) level++;
        return level;
    }

    /** Pay multiplier for a level. */
    public static double payMultiplier(int level) {
        // Level 1 gives 1.0 and level 30 gives 2.45. The level is not clamped here.
        return 1.0 + BONUS_PER_LEVEL * (level - 1);
    }
}
