/*
 * Sets up the mod's one Forge channel and wraps its sends: register binds ActionPacket for
 * client-to-server and SyncPacket for server-to-client, and the helpers wrap an action or kind
 * with its tag for the chosen target. register must run before any send.
 */
package com.zallera.smarteconomy.network;

import com.zallera.smarteconomy.SmartEconomy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class EconomyNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both version checks accept only the exact string "1", so peers with another protocol version
     * are refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(SmartEconomy.MODID, "main"),
            () -> PROTOCOL,
            v -> PROTOCOL.equals(v),
            v -> PROTOCOL.equals(v));

    private EconomyNetwork() {
    }

    public static void register() {
        // Ids follow registration order, ActionPacket 0 and SyncPacket 1, so both sides must
        // register in this order.
        int id = 0;
        CHANNEL.messageBuilder(ActionPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ActionPacket::encode).decoder(ActionPacket::decode)
                .consumerMainThread(ActionPacket::handle).add();
        CHANNEL.messageBuilder(SyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncPacket::encode).decoder(SyncPacket::decode)
                .consumerMainThread(SyncPacket::handle).add();
    }

    public static void send(ServerPlayer player, SyncPacket.Kind kind, CompoundTag data) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncPacket(kind, data));
    }

    public static void sendToAll(MinecraftServer server, SyncPacket.Kind kind, CompoundTag data) {
        // Every listed player gets its own SyncPacket, all sharing one data tag.
        for (ServerPlayer player : server.m_6846_().m_11314_())
            send(player, kind, data);
    }

    public static void sendToServer(ActionPacket.Action action, CompoundTag data) {
        CHANNEL.sendToServer(new ActionPacket(action, data));
    }
}
