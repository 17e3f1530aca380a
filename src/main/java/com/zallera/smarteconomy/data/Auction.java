/*
 * Represents one running auction: the listed item, its starting price, the highest bid and bidder
 * so far, and the end time. minimumBid decides the next acceptable bid, and save and load
 * round-trip the state through a CompoundTag.
 */
package com.zallera.smarteconomy.data;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A live auction: an item, a climbing current bid and the clock. */
public final class Auction {
    public final UUID id;
    public final UUID seller;
    public String sellerName;
    public final ItemStack item;
    public final long startPrice;
    public long currentBid;
    /**
     * Null means no bid has been placed; minimumBid uses this, not bidCount, to tell whether bids
     * exist.
     */
    @Nullable public UUID bidder;
    public String bidderName = "";
    public int bidCount;
    public long endsAt;

    public Auction(UUID id, UUID seller, String sellerName, ItemStack item, long startPrice, long endsAt) {
        this.id = id;
        this.seller = seller;
        this.sellerName = sellerName;
        this.item = item;
        this.startPrice = startPrice;
        this.endsAt = endsAt;
    }

    /** Lowest acceptable bid for the current state. */
    public static long minimumBid(long startPrice, long currentBid, boolean hasBids, int incrementPercent) {
        // With no bids the starting price itself is accepted, with no increment added.
        if (!hasBids) return startPrice;
        // The step is an integer percent of the current bid, at least 1: 250 at 10% needs 275,
        // while 5 at 10% rounds to 0 and so needs 6.
        return currentBid + Math.max(1, currentBid * incrementPercent / 100);
    }

    public long minimumBid(int incrementPercent) {
        return minimumBid(startPrice, currentBid, bidder != null, incrementPercent);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128362_("seller", seller);
        tag.m_128359_("sellerName", sellerName);
        tag.m_128365_("item", item.m_41739_(new CompoundTag()));
        tag.m_128356_("startPrice", startPrice);
        tag.m_128356_("currentBid", currentBid);
        // The bidder key is written only when a bidder exists; load checks for it and restores
        // null otherwise.
        if (bidder != null) tag.m_128362_("bidder", bidder);
        tag.m_128359_("bidderName", bidderName);
        tag.m_128405_("bidCount", bidCount);
        tag.m_128356_("endsAt", endsAt);
        return tag;
    }

    public static Auction load(CompoundTag tag) {
        Auction auction = new Auction(tag.m_128342_("id"), tag.m_128342_("seller"),
                tag.m_128461_("sellerName"), ItemStack.m_41712_(tag.m_128469_("item")),
                tag.m_128454_("startPrice"), tag.m_128454_("endsAt"));
        // endsAt already went through the constructor; the remaining mutable fields are assigned
        // here.
        auction.currentBid = tag.m_128454_("currentBid");
        auction.bidder = tag.m_128403_("bidder") ? tag.m_128342_("bidder") : null;
        auction.bidderName = tag.m_128461_("bidderName");
        auction.bidCount = tag.m_128451_("bidCount");
        return auction;
    }
}
