package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.*;

import com.zallera.smarteconomy.client.ClientEconomy;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.SyncPacket;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.TxType;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TradeShopTest {

    static Item cobblestone() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", "cobblestone");
        if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(id);
    }

    static void hold(ServerPlayer player, ItemStack stack) {
        player.m_150109_().m_6836_(player.m_150109_().selected, stack);
    }

    static void open(Game game, String tab) {
        game.mc.pressKey(GLFW.GLFW_KEY_M);
        game.tick(1);
        game.click(tab);
    }

    @Test
    void operatorAddsAndRemovesAProduct(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            hold(game.me, new ItemStack(cobblestone(), 16));
            open(game, "Shop");
            game.type("Buy for", "5");
            game.type("Sell for", "2");
            game.click("Add");
            assertTrue(game.frame().hasText("16× Cobblestone"), game.frame().texts().toString());
            assertTrue(game.frame().hasText("Buy $5  ·  Sell $2"));
            assertTrue(bob.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.SHOP
                    && s.data().toString().contains("cobblestone")), bob.packets.toString());
            game.click("✕");
            assertFalse(game.frame().hasText("16× Cobblestone"));
            assertTrue(ClientEconomy.products.isEmpty());
        }
    }

    /** The message of the last feedback packet the player got, as their screen would show it. */
    static String feedback(ServerPlayer player) {
        for (int i = player.packets.size() - 1; i >= 0; i--) {
            if (player.packets.get(i) instanceof SyncPacket s && s.kind() == SyncPacket.Kind.FEEDBACK)
                return Component.Serializer.m_130701_(s.data().m_128461_("message")).getString();
        }
        return "";
    }

    static Account account(Game game, ServerPlayer player) {
        return EconomyData.get(game.server).account(player.m_20148_());
    }

    static CompoundTag prices(long buy, long sell) {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("buy", buy);
        tag.m_128356_("sell", sell);
        return tag;
    }

    @Test
    void addingIsRefusedToPlayersEmptyHandsAndBadPrices(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            hold(bob, new ItemStack(cobblestone(), 16));
            game.send(bob, ActionPacket.Action.SHOP_ADD, prices(5, 2));
            assertTrue(feedback(bob).contains("Only admins"));
            open(game, "Shop");
            game.click("Add");
            assertEquals("Enter a valid price.", game.status());
            game.type("Buy for", "5");
            game.click("Add");
            assertEquals("Hold an item in your main hand.", game.status());
            hold(game.me, new ItemStack(cobblestone(), 16));
            game.type("Sell for", "1000000001");
            game.click("Add");
            assertEquals("Enter a valid price.", game.status());
            game.send(game.me, ActionPacket.Action.SHOP_ADD, prices(0, 0));
            assertEquals("Enter a valid price.", game.status());
            assertTrue(EconomyData.get(game.server).products.isEmpty());
        }
    }

    /** Alice (an operator with an account) puts 16 cobblestone up for 5 / 2, then empties her hand. */
    static void stockCobblestone(Game game) {
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        hold(game.me, new ItemStack(cobblestone(), 16));
        game.send(game.me, ActionPacket.Action.SHOP_ADD, prices(5, 2));
        hold(game.me, ItemStack.f_41583_);
    }

    static int count(ServerPlayer player, Item item) {
        int n = 0;
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == item) n += stack.m_41613_();
        }
        return n;
    }

    @Test
    void buyingAndSellingBundles(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            stockCobblestone(game);
            Account alice = account(game, game.me);
            open(game, "Shop");
            game.click("Buy");
            assertEquals(95, alice.balance);
            assertEquals(16, count(game.me, cobblestone()));
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals(55, alice.balance);
            assertEquals(144, count(game.me, cobblestone()));
            Screen.shiftDown = false;
            game.click("Sell");
            assertEquals(57, alice.balance);
            assertEquals(128, count(game.me, cobblestone()));
            assertEquals(TxType.SHOP_SELL, alice.history.get(0).type());
            assertEquals(TxType.SHOP_BUY, alice.history.get(1).type());
            assertEquals(-40, alice.history.get(1).amount());
            Screen.shiftDown = true;
            game.click("Sell");
            assertEquals(73, alice.balance);
            assertEquals(0, count(game.me, cobblestone()));
        }
    }

    @Test
    void fullInventoriesDropShortMoneyIsRefusedAndArmourIsNeverSold(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            stockCobblestone(game);
            Account alice = account(game, game.me);
            UUID id = EconomyData.get(game.server).products.get(0).id;
            for (int slot = 0; slot < 36; slot++) game.me.m_150109_().m_6836_(slot, new ItemStack(Items.f_42398_, 64));
            open(game, "Shop");
            game.click("Buy");
            assertEquals(95, alice.balance);
            assertEquals(1, game.me.dropped.size());
            assertEquals(16, game.me.dropped.get(0).m_41613_());

            alice.balance = 30;
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals("Not enough money. You have $30.", game.status());
            assertEquals(30, alice.balance);
            assertEquals(1, game.me.dropped.size());

            CompoundTag sell = new CompoundTag();
            sell.m_128362_("id", id);
            game.send(game.me, ActionPacket.Action.SHOP_SELL, sell);
            assertEquals("You need at least 16× Cobblestone to sell.", game.status());
            game.me.m_150109_().m_6836_(3, new ItemStack(cobblestone(), 6));
            game.me.m_150109_().m_6836_(20, new ItemStack(cobblestone(), 6));
            game.me.m_150109_().m_6836_(40, new ItemStack(cobblestone(), 4));
            game.me.m_150109_().m_6836_(36, new ItemStack(cobblestone(), 16));
            game.send(game.me, ActionPacket.Action.SHOP_SELL, sell);
            assertEquals(32, alice.balance);
            assertEquals(16, count(game.me, cobblestone()));
            assertEquals(16, game.me.m_150109_().m_8020_(36).m_41613_());
            game.send(game.me, ActionPacket.Action.SHOP_SELL, sell);
            assertEquals(32, alice.balance);
        }
    }
}
