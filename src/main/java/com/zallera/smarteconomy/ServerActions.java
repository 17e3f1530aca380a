/*
 * Routes each GUI action sent by a client to the service method that performs it, reading that
 * action's fields from the packet's NBT compound and passing them on as read. REQUEST actions are
 * answered by sending the requested data back to the same player. Cases that act on an existing
 * product, listing, shop owner or auction first check that the compound carries those ids, so a
 * packet without them is dropped without any reply. Amounts, counts and names are not checked
 * here.
 */
package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.EconomyNetwork;
import com.zallera.smarteconomy.network.SyncPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side action dispatcher. Every player input in the GUI funnels through
 * {@link ActionPacket} into this single switch, then into the matching service.
 * Validation lives in the services, not the packet - packets are untrusted.
 */
public final class ServerActions {
    private ServerActions() {}

    /**
     * The switch has no default branch, so an action with no case here does nothing.
     */
    public static void handle(ServerPlayer player, ActionPacket.Action action, CompoundTag data) {
        switch (action) {
            case REQUEST -> handleRequest(player, data.m_128461_("kind"));
            case OPEN_ACCOUNT -> EconomyService.openAccount(player);
            case TRANSFER -> EconomyService.transfer(player, data.m_128461_("to"), data.m_128454_("amount"));

            case SHOP_BUY -> {
                // A purchase needs a product id; the bundle count is passed unchecked and its
                // range is left to ShopService.
                if (data.m_128403_("id"))
                    ShopService.buyProduct(player, data.m_128342_("id"), data.m_128451_("bundles"));
            }
            case SHOP_SELL -> {
                if (data.m_128403_("id"))
                    ShopService.sellProduct(player, data.m_128342_("id"), data.m_128451_("bundles"), data.m_128471_("all"));
            }
            case SHOP_ADD -> ShopService.addProduct(player, data.m_128454_("buy"), data.m_128454_("sell"));
            case SHOP_REMOVE -> {
                if (data.m_128403_("id")) ShopService.removeProduct(player, data.m_128342_("id"));
            }
            case CREATE_SHOP -> ShopService.createShop(player, data.m_128461_("name"));

            case LIST_ITEM -> ShopService.listItem(player, data.m_128451_("quantity"), data.m_128454_("price"));
            case UNLIST -> {
                if (data.m_128403_("id")) ShopService.unlist(player, data.m_128342_("id"));
            }
            case MARKET_BUY -> {
                // Both the seller's id and the listing id must be present, because a listing is
                // found under its owner.
                if (data.m_128403_("owner") && data.m_128403_("id"))
                    ShopService.buyListing(player, data.m_128342_("owner"), data.m_128342_("id"), data.m_128451_("quantity"));
            }

            case DAILY_CLAIM -> EconomyService.claimDaily(player);
            case JOB_JOIN -> JobService.join(player, data.m_128461_("job"));
            // The price and duration come straight from the client; the auction service has to
            // reject bad values.
            case AUCTION_CREATE -> AuctionService.create(player, data.m_128454_("price"), data.m_128451_("minutes"));
            case AUCTION_BID -> {
                if (data.m_128403_("id"))
                    AuctionService.bid(player, data.m_128342_("id"), data.m_128454_("amount"));
            }
            case AUCTION_CANCEL -> {
                if (data.m_128403_("id")) AuctionService.cancel(player, data.m_128342_("id"));
            }
            case CASH_WITHDRAW -> EconomyService.withdrawCash(player, data.m_128454_("amount"));
            case CASH_DEPOSIT_ALL -> EconomyService.depositAllCash(player);
        }
    }

    /** Replies with the requested data. Kept synchronous & server-authoritative. */
    private static void handleRequest(ServerPlayer player, String kind) {
        // The data is loaded before the switch for every kind, even ACCOUNT and TOP, which never
        // use it.
        EconomyData data = EconomyData.get(player.f_8924_);
        // An unknown kind string matches no case, so the client gets no reply at all.
        switch (kind) {
            case "ACCOUNT" -> EconomyService.syncAccount(player);
            case "SHOP" -> EconomyNetwork.send(player, SyncPacket.Kind.SHOP, ShopService.shopPayload(data));
            case "MARKET" -> EconomyNetwork.send(player, SyncPacket.Kind.MARKET, ShopService.marketPayload(data));
            case "AUCTIONS" -> EconomyNetwork.send(player, SyncPacket.Kind.AUCTIONS, AuctionService.payload(data));
            case "TOP" -> EconomyService.sendTop(player);
        }
    }
}
