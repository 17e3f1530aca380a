/*
 * Carries server updates to the client as a kind plus a CompoundTag, sent through
 * EconomyNetwork.send or sendToAll and applied by ClientEconomy.apply.
 */
package com.zallera.smarteconomy.network;

import com.zallera.smarteconomy.client.ClientEconomy;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncPacket(Kind kind, CompoundTag data) {

    public enum Kind {
        ACCOUNT, SHOP, MARKET, AUCTIONS, TOP, OPEN, TOAST, FEEDBACK
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(kind);
        buf.m_130079_(data);
    }

    /**
     * Reads in the order encode writes; a null tag becomes an empty one.
     */
    public static SyncPacket decode(FriendlyByteBuf buf) {
        Kind kind = buf.m_130066_(Kind.class);
        CompoundTag data = buf.m_130260_();
        return new SyncPacket(kind, data == null ? new CompoundTag() : data);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the physical client; the nested supplier keeps ClientEconomy from loading
        // on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEconomy.apply(kind, data));
    }
}
