/*
 * Runs timed item auctions kept in EconomyData. create moves the player's held stack into a new
 * Auction. bid charges the new bidder and refunds the one being outbid, and cancel returns an item
 * nobody has bid on. tick settles expired auctions through finish and deliver. Bid money leaves
 * the bidder's account when the bid is placed, so settlement only pays the seller and hands over
 * the item. Items for players who are offline wait in data.mailbox until deliverMailbox runs. Each
 * public method that changes data calls data.m_77762_ afterwards, and all but deliverMailbox then
 * broadcast the fresh list from payload.
 */
package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.Auction;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.EconomyNetwork;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.network.ToastStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/** Bidding actions plus the timer that hands back the money and the item. */
public final class AuctionService {

    /** A fresh bid is pushed this far out when it lands in the last moments. */
    private static final long ANTI_SNIPE_MS = 30_000L;

    public static final int[] DURATIONS_MINUTES = {5, 15, 30, 60};

    private AuctionService() {
    }

    public static void create(ServerPlayer player, long startingBid, int minutes) {
        Account account = EconomyService.requireAccount(player);
        if (account == null) {
            return;
        }
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.hold_item"));
            return;
        }
        // A starting bid must be between 1 and MAX_PRICE inclusive; zero, negative or larger
        // values are refused before anything is taken from the player.
        if (startingBid <= 0 || startingBid > EconomyConfig.MAX_PRICE.get()) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.bad_price"));
            return;
        }
        // An out-of-range duration is replaced rather than refused, so minutes of 0 or 2000 both
        // become 15.
        if (minutes < 1 || minutes > 1440) {
            minutes = 15;
        }
        MinecraftServer server = player.f_8924_;
        EconomyData data = EconomyData.get(server);
        // Counts every auction this seller already runs, whether bid on or not; with the default
        // limit of 5, a sixth create is refused.
        long open = data.auctions.stream().filter(a -> a.seller.equals(player.m_20148_())).count();
        if (open >= EconomyConfig.AUCTIONS_PER_PLAYER.get()) {
            EconomyService.feedback(player, false,
                    Component.m_237110_("smarteconomy.error.too_many_auctions", EconomyConfig.AUCTIONS_PER_PLAYER.get()));
            return;
        }
        /* The whole stack goes up for auction. */
        ItemStack offered = held.m_41777_();
        held.m_41764_(0);
        // The end time is in wall-clock milliseconds, and minutes * 60_000L is computed as a long,
        // so 15 minutes adds 900_000 and 1440 adds 86_400_000.
        data.auctions.add(new Auction(UUID.randomUUID(), player.m_20148_(), player.m_36316_().getName(),
                offered, startingBid, System.currentTimeMillis() + minutes * 60_000L));
        data.m_77762_();
        EconomyService.feedback(player, true,
                Component.m_237110_("smarteconomy.feedback.auction_started", ShopService.describe(offered, offered.m_41613_()), minutes));
        broadcast(server);
    }

    /**
     * Checks run in this order: the auction exists and is not past endsAt, even if tick has not
     * removed it yet; the player is not the seller and not the current leader; the player has an
     * account; and the amount reaches the minimum and is covered by the balance. Each failure
     * sends feedback and returns before any money moves.
     */
    public static void bid(ServerPlayer player, UUID id, long amount) {
        MinecraftServer server = player.f_8924_;
        EconomyData data = EconomyData.get(server);
        Auction auction = data.auction(id);
        long now = System.currentTimeMillis();
        if (auction == null || auction.endsAt <= now) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.auction_over"));
            return;
        }
        if (auction.seller.equals(player.m_20148_())) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.own_auction"));
            return;
        }
        // The call is made on the player's id, so an auction with no bids, whose bidder is null,
        // simply fails this test.
        if (player.m_20148_().equals(auction.bidder)) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.already_winning"));
            return;
        }
        Account account = EconomyService.requireAccount(player);
        if (account == null) {
            return;
        }
        long minimum = auction.minimumBid(EconomyConfig.AUCTION_MIN_INCREMENT_PERCENT.get());
        if (amount < minimum) {
            EconomyService.feedback(player, false, Component.m_237110_("smarteconomy.error.bid_too_low", EconomyService.money(minimum)));
            return;
        }
        if (account.balance < amount) {
            EconomyService.feedback(player, false, Component.m_237110_("smarteconomy.error.not_enough", EconomyService.money(account.balance)));
            return;
        }

        Component what = ShopService.describe(auction.item, auction.item.m_41613_());
        // The new bid is charged up front and held by the auction, which is why finish never
        // charges the winner.
        account.change(-amount, TxType.AUCTION_BID, what);
        // This must run before currentBid and bidder are overwritten, because the refund pays the
        // old auction.currentBid back to the old auction.bidder.
        refundCurrentBidder(server, data, auction, what);

        auction.currentBid = amount;
        auction.bidder = player.m_20148_();
        auction.bidderName = player.m_36316_().getName();
        auction.bidCount++;
        /* Bidding in the last seconds keeps the auction alive, so a sniper cannot win cheaply. */
        if (auction.endsAt - now < ANTI_SNIPE_MS) {
            // With 10_000 ms left, endsAt becomes now + 30_000; with 45_000 ms left it stays as it
            // was, so a bid never shortens an auction.
            auction.endsAt = now + ANTI_SNIPE_MS;
        }
        data.m_77762_();
        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.6F);
        EconomyService.feedback(player, true, Component.m_237110_("smarteconomy.feedback.bid_placed", EconomyService.money(amount), what));
        // Only the bidder's balance changed here, so only the bidder is synced; the seller gets a
        // toast, and the seller's money arrives in finish.
        EconomyService.syncAccount(player);
        ServerPlayer seller = server.m_6846_().m_11259_(auction.seller);
        if (seller != null) {
            EconomyService.toast(seller, ToastStyle.INFO,
                    Component.m_237115_("smarteconomy.toast.new_bid.title"),
                    Component.m_237110_("smarteconomy.toast.new_bid.message", auction.bidderName, EconomyService.money(amount), what));
        }
        broadcast(server);
    }

    /** Anyone we are outbidding gets their money back right away. */
    private static void refundCurrentBidder(MinecraftServer server, EconomyData data, Auction auction, Component what) {
        // With no bidder, the auction still sits at its starting bid and nobody is owed anything.
        // An outbid player who is offline is still credited and only misses the toast and sync.
        if (auction.bidder != null) {
            Account previous = data.account(auction.bidder);
            if (previous != null) {
                previous.change(auction.currentBid, TxType.AUCTION_REFUND, what);
                ServerPlayer old = server.m_6846_().m_11259_(auction.bidder);
                if (old != null) {
                    EconomyService.toast(old, ToastStyle.ERROR,
                            Component.m_237115_("smarteconomy.toast.outbid.title"),
                            Component.m_237110_("smarteconomy.toast.outbid.message", what, EconomyService.money(auction.currentBid)));
                    EconomyService.syncAccount(old);
                }
            }
        }
    }

    /**
     * A request for an unknown auction, or for someone else's, returns silently without feedback.
     * Once anyone has bid, the auction cannot be cancelled, because that bidder's money is held by
     * it.
     */
    public static void cancel(ServerPlayer player, UUID id) {
        EconomyData data = EconomyData.get(player.f_8924_);
        Auction auction = data.auction(id);
        if (auction == null || !auction.seller.equals(player.m_20148_())) {
            return;
        }
        if (auction.bidder != null) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.has_bids"));
            return;
        }
        data.auctions.remove(auction);
        data.m_77762_();
        ShopService.give(player, auction.item, auction.item.m_41613_());
        EconomyService.feedback(player, true, Component.m_237115_("smarteconomy.feedback.auction_cancelled"));
        broadcast(player.f_8924_);
    }

    /** Settles every auction whose time has run out. */
    public static void tick(MinecraftServer server) {
        // Expired auctions are gathered into a separate list first, so removals do not happen
        // while data.auctions itself is being looped over. An endsAt equal to now counts as
        // expired, as in bid. If nothing has expired, nothing is marked or broadcast.
        EconomyData data = EconomyData.get(server);
        long now = System.currentTimeMillis();
        List<Auction> expired = new ArrayList<>();
        for (Auction auction : data.auctions) {
            if (auction.endsAt <= now) {
                expired.add(auction);
            }
        }
        if (expired.isEmpty()) {
            return;
        }
        for (Auction auction : expired) {
            data.auctions.remove(auction);
            finish(server, data, auction);
        }
        data.m_77762_();
        broadcast(server);
    }

    /**
     * With no bidder, the item goes back to the seller. Otherwise the seller is credited
     * currentBid if their account exists, and the item goes to the bidder. The winner was charged
     * in bid, so the winner gets no money change and no syncAccount here.
     */
    private static void finish(MinecraftServer server, EconomyData data, Auction auction) {
        Component what = ShopService.describe(auction.item, auction.item.m_41613_());
        ServerPlayer seller = server.m_6846_().m_11259_(auction.seller);

        if (auction.bidder == null) {
            /* Nobody bought. The item goes back, no harm done. */
            deliver(server, data, auction.seller, auction.item);
            if (seller != null) {
                EconomyService.toast(seller, ToastStyle.INFO,
                        Component.m_237115_("smarteconomy.toast.no_bids.title"),
                        Component.m_237110_("smarteconomy.toast.no_bids.message", what));
            }
            return;
        }

        Account sellerAccount = data.account(auction.seller);
        if (sellerAccount != null) {
            sellerAccount.change(auction.currentBid, TxType.AUCTION_SALE,
                    Component.m_237110_("smarteconomy.detail.to", what, auction.bidderName));
        }
        deliver(server, data, auction.bidder, auction.item);

        if (seller != null) {
            EconomyService.toast(seller, ToastStyle.MONEY_IN,
                    Component.m_237115_("smarteconomy.toast.auction_sold.title"),
                    Component.m_237110_("smarteconomy.toast.auction_sold.message", what, EconomyService.money(auction.currentBid)));
            seller.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.7F, 1.3F);
            EconomyService.syncAccount(seller);
        }
        ServerPlayer winner = server.m_6846_().m_11259_(auction.bidder);
        if (winner != null) {
            EconomyService.toast(winner, ToastStyle.SUCCESS,
                    Component.m_237115_("smarteconomy.toast.auction_won.title"),
                    Component.m_237110_("smarteconomy.toast.auction_won.message", what, EconomyService.money(auction.currentBid)));
            winner.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6F, 1.2F);
        }
    }

    /** Hands an item to a player who is online, otherwise parks it in their mailbox. */
    private static void deliver(MinecraftServer server, EconomyData data, UUID owner, ItemStack item) {
        // An online owner receives the stack at once through ShopService.give. An offline owner
        // gets a mailbox list, created on first use and appended to afterwards, so several parcels
        // can pile up. deliver does not call m_77762_ itself; its callers here run inside tick,
        // which does.
        ServerPlayer player = server.m_6846_().m_11259_(owner);
        if (player != null) {
            ShopService.give(player, item, item.m_41613_());
        } else {
            data.mailbox.computeIfAbsent(owner, o -> new ArrayList<>()).add(item.m_41777_());
        }
    }

    /** Hands over everything parked in the player's mailbox. */
    public static void deliverMailbox(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.f_8924_);
        // The entry is removed before anything is handed out, so a second call finds nothing. An
        // empty list is removed too, but triggers neither m_77762_ nor a toast. The toast reports
        // the number of stacks, not items: two parcels of 64 report 2.
        List<ItemStack> parcels = data.mailbox.remove(player.m_20148_());
        if (parcels == null || parcels.isEmpty()) {
            return;
        }
        for (ItemStack parcel : parcels) {
            ShopService.give(player, parcel, parcel.m_41613_());
        }
        data.m_77762_();
        EconomyService.toast(player, ToastStyle.SUCCESS,
                Component.m_237115_("smarteconomy.toast.delivered.title"),
                Component.m_237110_("smarteconomy.toast.delivered.message", parcels.size()));
    }

    /** Auctions for the client. Only the time left is sent, so clocks never need to agree. */
    public static CompoundTag payload(EconomyData data) {
        // save writes endsAt, which is then replaced by msLeft. An auction past its end that tick
        // has not removed yet shows 0, never a negative value.
        long now = System.currentTimeMillis();
        ListTag list = new ListTag();
        for (Auction auction : data.auctions) {
            CompoundTag tag = auction.save();
            tag.m_128473_("endsAt");
            tag.m_128356_("msLeft", Math.max(0, auction.endsAt - now));
            list.add(tag);
        }
        CompoundTag body = new CompoundTag();
        body.m_128365_("auctions", list);
        body.m_128405_("increment", EconomyConfig.AUCTION_MIN_INCREMENT_PERCENT.get());
        return body;
    }

    public static void broadcast(MinecraftServer server) {
        // Every change is sent as the whole auction list to all players, not as a diff.
        EconomyNetwork.sendToAll(server, SyncPacket.Kind.AUCTIONS, payload(EconomyData.get(server)));
    }
}
