package com.zallera.smarteconomy;

import static com.zallera.smarteconomy.TradeShopTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Listing;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.data.TxType;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TradeMarketTest {

    static CompoundTag name(String name) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", name);
        return tag;
    }

    static PlayerShop shop(Game game, ServerPlayer owner) {
        return EconomyData.get(game.server).shops.get(owner.m_20148_());
    }

    @Test
    void openingAShopFromTheMarketTab(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            open(game, "Market");
            game.type("Shop name", "  Alice's Goods  ");
            game.click("Open shop");
            game.tick(1);
            assertEquals("Alice's Goods", shop(game, game.me).name);
            assertTrue(game.frame().hasText("Alice's Goods"));
            assertTrue(game.frame().hasText("by Alice"));
            assertTrue(bob.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.MARKET
                    && s.data().toString().contains("Alice's Goods")));
        }
    }

    @Test
    void shopNamesAndAccountsAreChecked(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            open(game, "Market");
            assertTrue(game.frame().hasText("Open a bank account"));
            assertFalse(game.frame().hasText("Open shop"));
            game.send(bob, ActionPacket.Action.CREATE_SHOP, name("Bob's"));
            assertEquals("You need a bank account first.", feedback(bob));

            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            game.tick(1);
            game.type("Shop name", "  ab  ");
            game.click("Open shop");
            assertEquals("Shop names must be 3 to 24 characters long.", game.status());
            game.send(game.me, ActionPacket.Action.CREATE_SHOP, name("x".repeat(25)));
            assertNull(shop(game, game.me));
            game.send(game.me, ActionPacket.Action.CREATE_SHOP, name("abc"));
            hold(game.me, new ItemStack(cobblestone(), 4));
            CompoundTag list = new CompoundTag();
            list.m_128405_("quantity", 4);
            list.m_128356_("price", 3);
            game.send(game.me, ActionPacket.Action.LIST_ITEM, list);
            game.send(game.me, ActionPacket.Action.CREATE_SHOP, name(" Renamed "));
            assertEquals("Shop renamed to \"Renamed\".", game.status());
            assertEquals("Renamed", shop(game, game.me).name);
            assertEquals(1, shop(game, game.me).listings.size());
            assertEquals(1, EconomyData.get(game.server).shops.size());
        }
    }

    /** Alice, with an account, opens "Alice's Goods" from the Market tab, which then shows it selected. */
    static void openShop(Game game) {
        game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        open(game, "Market");
        game.type("Shop name", "Alice's Goods");
        game.click("Open shop");
        game.tick(1);
    }

    @Test
    void listingTheHeldItemAndTakingItBack(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openShop(game);
            hold(game.me, new ItemStack(cobblestone(), 64));
            game.type("Qty", "10");
            game.type("Price", "3");
            game.click("List");
            assertEquals(54, game.me.m_150109_().getSelected().m_41613_());
            assertTrue(game.frame().hasText("10 in stock · $3 each"));
            game.type("10", "");
            game.mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
            game.mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
            game.click("List");
            assertTrue(game.me.m_150109_().getSelected().m_41619_());
            Listing listing = shop(game, game.me).listings.get(0);
            assertEquals(1, shop(game, game.me).listings.size());
            assertEquals(64, listing.quantity);
            assertTrue(game.frame().hasText("64 in stock · $3 each"));
            game.click("Take back");
            assertEquals(64, count(game.me, cobblestone()));
            assertTrue(shop(game, game.me).listings.isEmpty());
            assertTrue(game.frame().hasText("Nothing for sale."));
        }
    }

    static CompoundTag listing(int quantity, long price) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("quantity", quantity);
        tag.m_128356_("price", price);
        return tag;
    }

    @Test
    void listingsAreClampedToTheHandAndLimitedPerShop(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openShop(game);
            EconomyConfig.MAX_LISTINGS.set(1);
            hold(game.me, new ItemStack(cobblestone(), 5));
            game.send(game.me, ActionPacket.Action.LIST_ITEM, listing(100, 3));
            assertEquals(5, shop(game, game.me).listings.get(0).quantity);
            assertTrue(game.me.m_150109_().getSelected().m_41619_());
            hold(game.me, new ItemStack(cobblestone(), 5));
            game.send(game.me, ActionPacket.Action.LIST_ITEM, listing(5, 4));
            assertEquals("Your shop is full (1 listings max).", game.status());
            assertEquals(5, game.me.m_150109_().getSelected().m_41613_());
            game.send(game.me, ActionPacket.Action.LIST_ITEM, listing(2, 3));
            assertEquals(7, shop(game, game.me).listings.get(0).quantity);
        }
    }

    /** Bob, with an account, opens "Bob's Stall" and lists 20 cobblestone at 2 each, as his screen would. */
    static ServerPlayer bobSells(Game game) {
        ServerPlayer bob = game.login("Bob");
        game.send(bob, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
        game.send(bob, ActionPacket.Action.CREATE_SHOP, name("Bob's Stall"));
        hold(bob, new ItemStack(cobblestone(), 20));
        game.send(bob, ActionPacket.Action.LIST_ITEM, listing(20, 2));
        return bob;
    }

    @Test
    void buyingFromAnotherPlayersShop(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobSells(game);
            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            open(game, "Market");
            game.click("Bob's Stall");
            bob.packets.clear();
            game.click("Buy");
            Account alice = account(game, game.me);
            assertEquals(98, alice.balance);
            assertEquals(TxType.MARKET_BUY, alice.history.get(0).type());
            assertEquals(102, account(game, bob).balance);
            assertEquals(TxType.MARKET_SALE, account(game, bob).history.get(0).type());
            assertEquals(1, count(game.me, cobblestone()));
            assertTrue(bob.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.TOAST
                    && s.data().m_128461_("title").contains("smarteconomy.toast.sale.title")));
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals(60, alice.balance);
            assertEquals(20, count(game.me, cobblestone()));
            assertTrue(shop(game, bob).listings.isEmpty());
            assertTrue(game.frame().hasText("Nothing for sale."));
        }
    }

    @Test
    void marketRefusalsAndOfflineSellers(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobSells(game);
            Listing listing = shop(game, bob).listings.get(0);
            CompoundTag buy = new CompoundTag();
            buy.m_128362_("owner", bob.m_20148_());
            buy.m_128362_("id", listing.id);
            buy.m_128405_("quantity", 1);
            game.send(bob, ActionPacket.Action.MARKET_BUY, buy);
            assertEquals("You can't buy from your own shop.", feedback(bob));

            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            Account alice = account(game, game.me);
            alice.balance = 30;
            buy.m_128405_("quantity", 16);
            game.send(game.me, ActionPacket.Action.MARKET_BUY, buy);
            assertEquals("Not enough money. You have $30.", feedback(game.me));
            assertEquals(0, count(game.me, cobblestone()));
            assertEquals(20, listing.quantity);

            game.server.m_6846_().logout(bob);
            buy.m_128405_("quantity", 15);
            game.send(game.me, ActionPacket.Action.MARKET_BUY, buy);
            assertEquals(0, alice.balance);
            assertEquals(130, account(game, bob).balance);
            alice.balance = 100;
            buy.m_128405_("quantity", 64);
            game.send(game.me, ActionPacket.Action.MARKET_BUY, buy);
            assertEquals(20, count(game.me, cobblestone()));
            game.send(game.me, ActionPacket.Action.MARKET_BUY, buy);
            assertEquals("That listing is no longer available.", feedback(game.me));
            assertEquals(90, alice.balance);
        }
    }
}
