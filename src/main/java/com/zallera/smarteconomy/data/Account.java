/*
 * Holds one player's economy state and records each balance change as a transaction. change and
 * changeMerged both update balance and keep a newest-first history whose entries carry the balance
 * after the change; changeMerged folds a repeat into the head entry instead of adding one. save
 * and load round-trip every field through a CompoundTag, keeping history in the same newest-first
 * order.
 */
package com.zallera.smarteconomy.data;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;

/** Persistent per-player economy state: balance, transaction history and job progress. */
public final class Account {
    /**
     * change trims history to this many entries by dropping the oldest; changeMerged never makes
     * the list longer.
     */
    public static final int MAX_HISTORY = 100;

    public final UUID owner;
    public String ownerName;
    public final String number;
    public final long createdAt;
    public long balance;
    public long salary;
    /** Newest first, capped at {@link #MAX_HISTORY}. */
    public final LinkedList<Transaction> history = new LinkedList<>();
    public long lastDailyClaim;
    public int dailyStreak;
    public String job = "";
    public final Map<String, Long> jobXp = new HashMap<>();
    public long jobChangedAt;

    public Account(UUID owner, String ownerName, String number, long createdAt) {
        this.owner = owner;
        this.ownerName = ownerName;
        this.number = number;
        this.createdAt = createdAt;
    }

    /**
     * amount is signed and added as is, and the entry stores the resulting balance: from 50, a
     * change of -20 records amount -20 and balance 30.
     */
    public void change(long amount, TxType type, Component detail) {
        balance += amount;
        history.addFirst(new Transaction(System.currentTimeMillis(), type, amount, balance,
                Component.Serializer.m_130703_(detail)));
        while (history.size() > MAX_HISTORY) history.removeLast();
    }

    /** Like {@link #change} but folds the entry into the previous one when it is a same-type event with the same detail
     *  that happened within {@code windowMs}. */
    public void changeMerged(long amount, TxType type, Component detail, long windowMs) {
        // The detail is compared in serialized form, the same string change stores in the entry.
        String json = Component.Serializer.m_130703_(detail);
        long now = System.currentTimeMillis();
        Transaction newest = history.peekFirst();
        // Only the head entry is considered, and its time is refreshed on each merge, so a run of
        // events keeps merging as long as each gap stays within windowMs.
        if (newest != null && newest.type() == type && newest.detail().equals(json)
                && now - newest.time() <= windowMs) {
            balance += amount;
            // Replacing the head keeps the size unchanged, so no trimming is needed; a head of +10
            // at balance 60 plus another +10 becomes one +20 entry at balance 70.
            history.set(0, new Transaction(now, type, newest.amount() + amount, balance, json));
        } else {
            change(amount, type, detail);
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("owner", owner);
        tag.m_128359_("ownerName", ownerName);
        tag.m_128359_("number", number);
        tag.m_128356_("createdAt", createdAt);
        tag.m_128356_("balance", balance);
        tag.m_128356_("salary", salary);
        ListTag list = new ListTag();
        history.forEach(t -> list.add(t.save()));
        tag.m_128365_("history", list);
        tag.m_128356_("lastDailyClaim", lastDailyClaim);
        tag.m_128405_("dailyStreak", dailyStreak);
        tag.m_128359_("job", job);
        CompoundTag xp = new CompoundTag();
        jobXp.forEach(xp::m_128356_);
        tag.m_128365_("jobXp", xp);
        tag.m_128356_("jobChangedAt", jobChangedAt);
        return tag;
    }

    public static Account load(CompoundTag tag) {
        Account account = new Account(tag.m_128342_("owner"), tag.m_128461_("ownerName"),
                tag.m_128461_("number"), tag.m_128454_("createdAt"));
        account.balance = tag.m_128454_("balance");
        account.salary = tag.m_128454_("salary");
        // Entries are appended in stored order, which save wrote newest first, so the head is
        // again the newest entry.
        ListTag list = tag.m_128437_("history", 10);
        for (int i = 0; i < list.size(); i++) {
            account.history.add(Transaction.load(list.m_128728_(i)));
        }
        account.lastDailyClaim = tag.m_128454_("lastDailyClaim");
        account.dailyStreak = tag.m_128451_("dailyStreak");
        account.job = tag.m_128461_("job");
        CompoundTag xp = tag.m_128469_("jobXp");
        for (String key : xp.m_128431_()) account.jobXp.put(key, xp.m_128454_(key));
        account.jobChangedAt = tag.m_128454_("jobChangedAt");
        return account;
    }
}
