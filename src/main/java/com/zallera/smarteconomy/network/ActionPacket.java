/*
 * Carries one client request to the server: an action plus a CompoundTag of arguments, sent by
 * EconomyNetwork.sendToServer and passed with the sending player to ServerActions.handle.
 */
package com.zallera.smarteconomy.network;

import com.zallera.smarteconomy.ServerActions;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ActionPacket(Action action, CompoundTag data) {

    public enum Action {
        REQUEST, OPEN_ACCOUNT, TRANSFER, SHOP_BUY, SHOP_SELL, SHOP_ADD, SHOP_REMOVE, CREATE_SHOP,
        LIST_ITEM, UNLIST, MARKET_BUY, DAILY_CLAIM, JOB_JOIN,
        AUCTION_CREATE, AUCTION_BID, AUCTION_CANCEL, CASH_WITHDRAW, CASH_DEPOSIT_ALL
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(action);
        buf.m_130079_(data);
    }

    /**
     * Reads the action and then the tag, the order encode writes them; a null tag becomes an empty
     * one, so handlers never get null data.
     */
    public static ActionPacket decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        CompoundTag data = buf.m_130260_();
        return new ActionPacket(action, data == null ? new CompoundTag() : data);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // With no sending player the packet is dropped.
        ServerPlayer player = ctx.get().getSender();
        if (player != null) {
            ServerActions.handle(player, action, data);
        }
    }
}
