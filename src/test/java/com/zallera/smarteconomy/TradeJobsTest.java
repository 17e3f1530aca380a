/*
 * Drives the mod's three trading features end to end, with the operator player game.me and other
 * logged-in players. The operator works the screen through key presses, typing and clicks, while
 * the others send ActionPacket actions directly. Results are read from the server's EconomyData
 * accounts, shops and auctions, from the player's inventory, and from the SyncPacket replies
 * recorded per player. feedback gives the last FEEDBACK message, and got matches a packet by kind
 * and text. Fixtures such as stockCobblestone, openShop, bobSells and bobAuctions build the shared
 * starting states, and each test opens a fresh Game in a temporary directory and closes it.
 */
package com.zallera.smarteconomy;

import static com.zallera.smarteconomy.network.ActionPacket.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.Auction;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Listing;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.SyncPacket;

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

/**
 * The trade jobs as players do them: the admin shop (Shop tab), player shops (Market tab) and auctions
 * (Auctions tab); other players act through the channel as their screens would. Auction end times are moved
 * by hand, since the mod reads System.currentTimeMillis().
 */
class TradeJobsTest {

    /** Vanilla's cobblestone: the mod never names it, so the stand-in lacks it; registered once per JVM. */
    static Item cobblestone() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", "cobblestone");
        // The presence check keeps a single registered Item, so the identity comparison in
        // cobbleCount matches every stack made here.
        if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(id);
    }

    static ItemStack cobble(int count) {
        return new ItemStack(cobblestone(), count);
    }

    static void hold(ServerPlayer player, ItemStack stack) {
        // Replaces whatever is in the selected hotbar slot with the given stack.
        player.m_150109_().m_6836_(player.m_150109_().selected, stack);
    }

    static ItemStack held(ServerPlayer player) {
        return player.m_150109_().getSelected();
    }

    static int cobbleCount(ServerPlayer player) {
        int n = 0;
        // There are 41 slots in vanilla's Inventory numbering: 0–35 main, 36–39 armour and 40
        // offhand. Counting all of them shows whether armour stacks were left alone.
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            // Matches by item identity and sums the stack sizes, ignoring any other item.
            if (stack.m_41720_() == cobblestone()) n += stack.m_41613_();
        }
        return n;
    }

    /** Opens the economy screen with its key and picks the tab. */
    static void open(Game game, String tab) {
        // The M key opens the economy screen, and one tick lets the screen open before the tab is
        // clicked.
        game.mc.pressKey(GLFW.GLFW_KEY_M);
        game.tick(1);
        game.click(tab);
    }

    static Account openAccount(Game game, ServerPlayer player) {
        game.send(player, OPEN_ACCOUNT, new CompoundTag());
        return account(game, player);
    }

    static Account account(Game game, ServerPlayer player) {
        return data(game).account(player.m_20148_());
    }

    static EconomyData data(Game game) {
        return EconomyData.get(game.server);
    }

    /** The last feedback line the player was sent, as their screen would show it. */
    static String feedback(ServerPlayer player) {
        // Walks the packets newest first and decodes the first FEEDBACK message's JSON into plain
        // text; "" means the player got none.
        for (int i = player.packets.size() - 1; i >= 0; i--) {
            if (player.packets.get(i) instanceof SyncPacket s && s.kind() == SyncPacket.Kind.FEEDBACK)
                return Component.Serializer.m_130701_(s.data().m_128461_("message")).getString();
        }
        return "";
    }

    static boolean got(ServerPlayer player, SyncPacket.Kind kind, String part) {
        // Matches on the tag's text form, so part can be any substring, such as an item id or a
        // translation key.
        return player.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == kind
                && s.data().toString().contains(part));
    }

    static CompoundTag tag(Object... keysAndValues) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            // Integers become int tags and Longs long tags, so callers pass quantity as an int and
            // prices or amounts as a long; any other type is cast to String.
            if (value instanceof Integer n) tag.m_128405_(key, n);
            else if (value instanceof Long n) tag.m_128356_(key, n);
            else if (value instanceof UUID id) tag.m_128362_(key, id);
            else tag.m_128359_(key, (String) value);
        }
        return tag;
    }

    @Test
    void operatorAddsAndRemovesAProduct(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            openAccount(game, game.me);
            // The product is taken from the held stack, so 16 cobblestone becomes a 16-item
            // bundle.
            hold(game.me, cobble(16));
            open(game, "Shop");
            game.type("Buy for", "5");
            game.type("Sell for", "2");
            game.click("Add");
            assertTrue(game.frame().hasText("16× Cobblestone"));
            assertTrue(game.frame().hasText("Buy $5  ·  Sell $2"));
            // Other players are sent the updated product list, not only the one who added it.
            assertTrue(got(bob, SyncPacket.Kind.SHOP, "cobblestone"));
            // The ✕ button removes the product again.
            game.click("✕");
            assertFalse(game.frame().hasText("16× Cobblestone"));
        }
    }

    @Test
    void addingIsRefusedToPlayersEmptyHandsAndBadPrices(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            hold(bob, cobble(16));
            // Bob holds items and gives prices, yet is refused because he isn't an admin.
            game.send(bob, SHOP_ADD, tag("buy", 5L, "sell", 2L));
            assertEquals("Only admins can do that.", feedback(bob));
            open(game, "Shop");
            // With both price fields empty, the price check fails before the held item is looked
            // at.
            game.click("Add");
            assertEquals("Enter a valid price.", game.status());
            // A buy price with an empty Sell field passes the price check, so the missing item is
            // what gets reported.
            game.type("Buy for", "5");
            game.click("Add");
            assertEquals("Hold an item in your main hand.", game.status());
            hold(game.me, cobble(16));
            // 1,000,000,001 is rejected as a price.
            game.type("Sell for", "1000000001");
            game.click("Add");
            assertEquals("Enter a valid price.", game.status());
            // Both prices at zero is also refused.
            game.send(game.me, SHOP_ADD, tag("buy", 0L, "sell", 0L));
            assertEquals("Enter a valid price.", game.status());
            // None of the refused attempts left a product behind.
            assertTrue(data(game).products.isEmpty());
        }
    }

    /** Alice, an operator, opens an account and puts 16 cobblestone up for 5 / 2; her hand is then empty. */
    static Account stockCobblestone(Game game) {
        Account alice = openAccount(game, game.me);
        hold(game.me, cobble(16));
        game.send(game.me, SHOP_ADD, tag("buy", 5L, "sell", 2L));
        hold(game.me, ItemStack.f_41583_);
        return alice;
    }

    @Test
    void buyingAndSellingBundles(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            Account alice = stockCobblestone(game);
            open(game, "Shop");
            // One click buys one bundle, 16 items for $5: 100 → 95.
            game.click("Buy");
            assertEquals(95, alice.balance);
            assertEquals(16, cobbleCount(game.me));
            // With Shift held, one click spent $40 and gave 128 items, which is eight bundles: 95
            // − 40 = 55 and 16 + 128 = 144.
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals(55, alice.balance);
            assertEquals(144, cobbleCount(game.me));
            Screen.shiftDown = false;
            // Selling one bundle pays $2 and takes 16 items (57 and 128), and history lists the
            // newest entry first.
            game.click("Sell");
            assertEquals(57, alice.balance);
            assertEquals(128, cobbleCount(game.me));
            assertEquals(TxType.SHOP_SELL, alice.history.get(0).type());
            assertEquals(TxType.SHOP_BUY, alice.history.get(1).type());
            // Shift-selling sold all eight remaining bundles: 57 + 8 × 2 = 73, leaving none.
            Screen.shiftDown = true;
            game.click("Sell");
            assertEquals(73, alice.balance);
            assertEquals(0, cobbleCount(game.me));
        }
    }

    @Test
    void fullInventoriesDropShortMoneyIsRefusedAndArmourIsNeverSold(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            Account alice = stockCobblestone(game);
            // All 36 main slots are filled with another item, leaving only the armour and offhand
            // slots free.
            for (int slot = 0; slot < 36; slot++) game.me.m_150109_().m_6836_(slot, new ItemStack(Items.f_42398_, 64));
            open(game, "Shop");
            // A bought bundle that can't fit is still paid for and dropped whole, as one stack of
            // 16.
            game.click("Buy");
            assertEquals(95, alice.balance);
            assertEquals(16, game.me.dropped.get(0).m_41613_());

            // At $30 the Shift purchase is refused outright with no partial buy: the balance is
            // unchanged and there is no second drop.
            alice.balance = 30;
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals("Not enough money. You have $30.", game.status());
            assertEquals(30, alice.balance);
            assertEquals(1, game.me.dropped.size());

            CompoundTag sell = tag("id", data(game).products.get(0).id);
            game.send(game.me, SHOP_SELL, sell);
            // With no cobblestone anywhere in the inventory, the sale is refused.
            assertEquals("You need at least 16× Cobblestone to sell.", game.status());
            // 6 + 6 in main slots and 4 in the offhand make exactly one bundle of 16, and another
            // 16 sit in armour slot 36.
            game.me.m_150109_().m_6836_(3, cobble(6));
            game.me.m_150109_().m_6836_(20, cobble(6));
            game.me.m_150109_().m_6836_(40, cobble(4));
            game.me.m_150109_().m_6836_(36, cobble(16));
            // The first sale succeeds (30 + 2 = 32). The second is refused because the armour
            // stack isn't counted, and that stack still holds 16.
            game.send(game.me, SHOP_SELL, sell);
            game.send(game.me, SHOP_SELL, sell);
            assertEquals(32, alice.balance);
            assertEquals(16, game.me.m_150109_().m_8020_(36).m_41613_());
        }
    }

    @Test
    void whatDoesNotFitInANearlyFullInventoryIsDropped(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openAccount(game, game.me);
            // The product is a bundle of 16 of this item at 5 / 2.
            hold(game.me, new ItemStack(Items.f_42406_, 16));
            game.send(game.me, SHOP_ADD, tag("buy", 5L, "sell", 2L));
            // Every main slot is full except slot 7, which holds 60 of the product's item and has
            // room for 4.
            for (int slot = 0; slot < 36; slot++) game.me.m_150109_().m_6836_(slot, cobble(64));
            game.me.m_150109_().m_6836_(7, new ItemStack(Items.f_42406_, 60));
            open(game, "Shop");
            // Of the 16 bought, 4 top up slot 7 to 64 and the other 12 are dropped as one stack.
            game.click("Buy");
            assertEquals(64, game.me.m_150109_().m_8020_(7).m_41613_());
            assertEquals(1, game.me.dropped.size());
            assertEquals(Items.f_42406_, game.me.dropped.get(0).m_41720_());
            assertEquals(12, game.me.dropped.get(0).m_41613_());
        }
    }

    // --- Market

    static PlayerShop shop(Game game, ServerPlayer owner) {
        return data(game).shops.get(owner.m_20148_());
    }

    /** Alice opens an account and, from the Market tab, the shop "Alice's Goods", which is then selected. */
    static void openShop(Game game) {
        openAccount(game, game.me);
        open(game, "Market");
        // The padding around the name is trimmed when the shop is stored.
        game.type("Shop name", "  Alice's Goods ");
        game.click("Open shop");
        // One tick lets the screen show the new shop before anything is checked.
        game.tick(1);
    }

    @Test
    void openingAShopFromTheMarketTab(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            openShop(game);
            assertEquals("Alice's Goods", shop(game, game.me).name);
            // The selected shop's details show the owner's name.
            assertTrue(game.frame().hasText("by Alice"));
            // Other players are sent the market list with the new shop in it.
            assertTrue(got(bob, SyncPacket.Kind.MARKET, "Alice's Goods"));
        }
    }

    @Test
    void shopNamesAndAccountsAreChecked(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            open(game, "Market");
            // Without an account, the tab offers to open one instead of showing the shop form.
            assertTrue(game.frame().hasText("Open a bank account"));
            assertFalse(game.frame().hasText("Open shop"));
            game.send(bob, CREATE_SHOP, tag("name", "Bob's"));
            assertEquals("You need a bank account first.", feedback(bob));

            openAccount(game, game.me);
            game.tick(1);
            // Names are trimmed before the length check, so "  ab  " is 2 characters and refused.
            game.type("Shop name", "  ab  ");
            game.click("Open shop");
            assertEquals("Shop names must be 3 to 24 characters long.", game.status());
            // 25 characters is one too many, and no shop is created.
            game.send(game.me, CREATE_SHOP, tag("name", "x".repeat(25)));
            assertNull(shop(game, game.me));
            // Three characters is the shortest name accepted.
            game.send(game.me, CREATE_SHOP, tag("name", "abc"));
            hold(game.me, cobble(4));
            // Creating a shop again renames the existing one, trimmed, and keeps its listing.
            game.send(game.me, LIST_ITEM, tag("quantity", 4, "price", 3L));
            game.send(game.me, CREATE_SHOP, tag("name", " Renamed "));
            assertEquals("Shop renamed to \"Renamed\".", game.status());
            assertEquals("Renamed", shop(game, game.me).name);
            assertEquals(1, shop(game, game.me).listings.size());
        }
    }

    @Test
    void listingTheHeldItemAndTakingItBack(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openShop(game);
            hold(game.me, cobble(64));
            // Listing 10 out of 64 leaves 54 in hand.
            game.type("Qty", "10");
            game.type("Price", "3");
            game.click("List");
            assertEquals(54, held(game.me).m_41613_());
            assertTrue(game.frame().hasText("10 in stock · $3 each"));
            // Clicking the quantity text focuses the field, and two backspaces empty it; a listing
            // with no quantity takes the whole held stack.
            game.click("10");
            game.mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
            game.mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
            game.click("List");
            assertTrue(held(game.me).m_41619_());
            // The 54 join the existing listing for the same item and price, making one listing of
            // 64.
            assertEquals(1, shop(game, game.me).listings.size());
            assertTrue(game.frame().hasText("64 in stock · $3 each"));
            // Taking the listing back returns all 64 items and removes it.
            game.click("Take back");
            assertEquals(64, cobbleCount(game.me));
            assertTrue(shop(game, game.me).listings.isEmpty());
        }
    }

    @Test
    void listingsAreClampedToTheHandAndLimitedPerShop(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openShop(game);
            // Caps each shop at one listing.
            EconomyConfig.MAX_LISTINGS.set(1);
            hold(game.me, cobble(5));
            // Asking for 100 with 5 held lists 5 and empties the hand.
            game.send(game.me, LIST_ITEM, tag("quantity", 100, "price", 3L));
            assertEquals(5, shop(game, game.me).listings.get(0).quantity);
            assertTrue(held(game.me).m_41619_());
            hold(game.me, cobble(5));
            // A listing at a different price would need a second slot, so it is refused and the
            // hand keeps its 5.
            game.send(game.me, LIST_ITEM, tag("quantity", 5, "price", 4L));
            assertEquals("Your shop is full (1 listings max).", game.status());
            assertEquals(5, held(game.me).m_41613_());
            // At the same price the items join the existing listing even at the cap: 5 + 2 = 7.
            game.send(game.me, LIST_ITEM, tag("quantity", 2, "price", 3L));
            assertEquals(7, shop(game, game.me).listings.get(0).quantity);
        }
    }

    /** Bob opens an account and "Bob's Stall", and lists 20 cobblestone at 2 each, as his screen would. */
    static ServerPlayer bobSells(Game game) {
        ServerPlayer bob = game.login("Bob");
        openAccount(game, bob);
        game.send(bob, CREATE_SHOP, tag("name", "Bob's Stall"));
        hold(bob, cobble(20));
        game.send(bob, LIST_ITEM, tag("quantity", 20, "price", 2L));
        return bob;
    }

    @Test
    void buyingFromAnotherPlayersShop(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobSells(game);
            Account alice = openAccount(game, game.me);
            open(game, "Market");
            game.click("Bob's Stall");
            // One item at $2 moves money from the local player (100 → 98) to Bob (100 → 102), each
            // side with its own history type.
            game.click("Buy");
            assertEquals(98, alice.balance);
            assertEquals(TxType.MARKET_BUY, alice.history.get(0).type());
            assertEquals(TxType.MARKET_SALE, account(game, bob).history.get(0).type());
            assertEquals(102, account(game, bob).balance);
            assertEquals(1, cobbleCount(game.me));
            // The seller is sent a sale toast.
            assertTrue(got(bob, SyncPacket.Kind.TOAST, "smarteconomy.toast.sale.title"));
            // Shift buys all 19 left: 98 − 38 = 60 and 20 items in all, and the emptied listing
            // disappears.
            Screen.shiftDown = true;
            game.click("Buy");
            assertEquals(60, alice.balance);
            assertEquals(20, cobbleCount(game.me));
            assertTrue(shop(game, bob).listings.isEmpty());
            assertTrue(game.frame().hasText("Nothing for sale."));
        }
    }

    @Test
    void marketRefusalsAndOfflineSellers(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobSells(game);
            Listing listing = shop(game, bob).listings.get(0);
            // One tag is reused, with only the quantity changed between attempts.
            CompoundTag buy = tag("owner", bob.m_20148_(), "id", listing.id, "quantity", 1);
            // An owner can't buy from their own shop.
            game.send(bob, MARKET_BUY, buy);
            assertEquals("You can't buy from your own shop.", feedback(bob));

            Account alice = openAccount(game, game.me);
            // 16 at $2 costs $32 against a balance of $30, so nothing moves: no items are given
            // and the stock stays at 20.
            alice.balance = 30;
            buy.m_128405_("quantity", 16);
            game.send(game.me, MARKET_BUY, buy);
            assertEquals("Not enough money. You have $30.", feedback(game.me));
            assertEquals(0, cobbleCount(game.me));
            assertEquals(20, listing.quantity);

            // With the seller logged out the sale still goes through and pays him: 15 × 2 = 30,
            // taking the buyer to 0 and Bob to 130.
            game.server.m_6846_().logout(bob);
            buy.m_128405_("quantity", 15);
            game.send(game.me, MARKET_BUY, buy);
            assertEquals(0, alice.balance);
            assertEquals(130, account(game, bob).balance);
            // Asking for 64 when only 5 are left buys those 5 for $10 (100 → 90, and 15 + 5 = 20
            // items). The emptied listing is gone, so the repeat is refused.
            alice.balance = 100;
            buy.m_128405_("quantity", 64);
            game.send(game.me, MARKET_BUY, buy);
            game.send(game.me, MARKET_BUY, buy);
            assertEquals("That listing is no longer available.", feedback(game.me));
            assertEquals(90, alice.balance);
            assertEquals(20, cobbleCount(game.me));
        }
    }

    // --- Auctions

    static Auction auction(Game game) {
        // Each test here runs a single auction at a time, so index 0 is that auction.
        return data(game).auctions.get(0);
    }

    static CompoundTag bid(Auction auction, long amount) {
        return tag("id", auction.id, "amount", amount);
    }

    static boolean toasted(ServerPlayer player, String title) {
        // Toasts are matched by their title's translation key.
        return got(player, SyncPacket.Kind.TOAST, "smarteconomy.toast." + title + ".title");
    }

    @Test
    void startingAndCancellingAnAuctionFromTheTab(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openAccount(game, game.me);
            hold(game.me, cobble(8));
            open(game, "Auctions");
            game.type("Start price", "10");
            // Each click on the duration button advances it, so one click from the default of 15
            // min selects 30, which the end-time check relies on.
            game.click("15 min");
            long before = System.currentTimeMillis();
            game.click("Start auction");
            Auction auction = auction(game);
            assertTrue(held(game.me).m_41619_());
            assertEquals(8, auction.item.m_41613_());
            // The auction ends 30 minutes after the click, to within 5 seconds.
            assertTrue(Math.abs(auction.endsAt - before - 30 * 60_000L) < 5_000);
            assertTrue(game.frame().hasText("No bids · starts at $10 · by Alice"));
            // Cancelling with no bids removes the auction and returns the 8 items.
            game.click("Cancel");
            assertTrue(data(game).auctions.isEmpty());
            assertEquals(8, cobbleCount(game.me));
        }
    }

    @Test
    void durationsCycleAuctionsAreLimitedAndBidsBlockCancelling(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            openAccount(game, game.me);
            open(game, "Auctions");
            // The durations cycle 15, 30, 60, 5 and back to 15.
            for (String label : new String[] {"15 min", "30 min", "60 min", "5 min"}) game.click(label);
            assertTrue(game.frame().hasText("15 min"));

            // With a limit of one auction per player the second is refused, and the 3 held items
            // stay in hand.
            EconomyConfig.AUCTIONS_PER_PLAYER.set(1);
            hold(game.me, cobble(8));
            game.type("Start price", "10");
            game.click("Start auction");
            hold(game.me, cobble(3));
            game.click("Start auction");
            assertEquals("You can run at most 1 auctions at once.", game.status());
            assertEquals(3, held(game.me).m_41613_());
            assertEquals(1, data(game).auctions.size());

            ServerPlayer bob = game.login("Bob");
            openAccount(game, bob);
            // Once someone has bid, the screen shows it and the seller's cancel is refused.
            game.send(bob, AUCTION_BID, bid(auction(game), 10));
            assertTrue(game.frame().hasText("Has bids"));
            game.send(game.me, AUCTION_CANCEL, tag("id", auction(game).id));
            assertEquals("Someone has bid, so the auction can't be cancelled.", game.status());
            assertEquals(1, data(game).auctions.size());
        }
    }

    /** Bob opens an account and auctions 8 cobblestone from 10 for 15 minutes, as his screen would. */
    static ServerPlayer bobAuctions(Game game) {
        ServerPlayer bob = game.login("Bob");
        openAccount(game, bob);
        hold(bob, cobble(8));
        // price is a long and minutes an int, matching the tags the helper writes.
        game.send(bob, AUCTION_CREATE, tag("price", 10L, "minutes", 15));
        return bob;
    }

    @Test
    void biddingFromTheTabAndSettlingAtTheEnd(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobAuctions(game);
            Account alice = openAccount(game, game.me);
            open(game, "Auctions");
            // The first bid may equal the start price. The $10 leaves the bidder's balance at
            // once, and the seller is toasted.
            game.click("Bid $10");
            assertEquals(90, alice.balance);
            assertTrue(game.frame().hasText("You're winning"));
            assertTrue(toasted(bob, "new_bid"));

            ServerPlayer carol = game.login("Carol");
            openAccount(game, carol);
            // Carol's higher bid refunds the earlier bidder in full with an AUCTION_REFUND entry,
            // and the screen marks them outbid.
            game.send(carol, AUCTION_BID, bid(auction(game), 11));
            assertEquals(100, alice.balance);
            assertEquals(TxType.AUCTION_REFUND, alice.history.get(0).type());
            assertTrue(game.frame().hasText("Outbid!"));
            // After a bid of 11 the button offers $12; taking it charges the local player and
            // refunds Carol, who is toasted.
            game.click("Bid $12");
            assertEquals(88, alice.balance);
            assertEquals(100, account(game, carol).balance);
            assertTrue(toasted(carol, "outbid"));

            // Moving the end into the past and ticking once settles the auction.
            auction(game).endsAt = System.currentTimeMillis() - 1;
            game.tick(1);
            assertTrue(data(game).auctions.isEmpty());
            // Bob receives the winning $12 (100 + 12) and the winner receives the 8 items.
            assertEquals(112, account(game, bob).balance);
            assertEquals(TxType.AUCTION_SALE, account(game, bob).history.get(0).type());
            assertEquals(8, cobbleCount(game.me));
            assertTrue(toasted(bob, "auction_sold"));
            assertTrue(game.frame().hasText("Auction won"));
        }
    }

    @Test
    void bidRulesAndTheLastThirtySeconds(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobAuctions(game);
            Auction auction = auction(game);
            ServerPlayer carol = game.login("Carol");
            Account carols = openAccount(game, carol);
            Account alice = openAccount(game, game.me);
            game.send(bob, AUCTION_BID, bid(auction, 50));
            assertEquals("You can't bid on your own auction.", feedback(bob));
            // A first bid below the $10 start price is refused.
            game.send(carol, AUCTION_BID, bid(auction, 9));
            assertEquals("Bid at least $10.", feedback(carol));
            // The top bidder can't raise their own bid.
            game.send(carol, AUCTION_BID, bid(auction, 60));
            game.send(carol, AUCTION_BID, bid(auction, 80));
            assertEquals("You already have the top bid.", feedback(carol));
            // Above a top bid of 60, the lowest bid accepted is 63.
            game.send(game.me, AUCTION_BID, bid(auction, 62));
            assertEquals("Bid at least $63.", feedback(game.me));
            // A bid larger than the bidder's balance is refused.
            game.send(game.me, AUCTION_BID, bid(auction, 101));
            assertEquals("Not enough money. You have $100.", feedback(game.me));
            // Carol's 60 is held from her 100, leaving 40, while the local player's refused bids
            // took nothing.
            assertEquals(40, carols.balance);
            assertEquals(100, alice.balance);

            // A bid with 10 seconds left moves the end to 30 seconds from now.
            auction.endsAt = System.currentTimeMillis() + 10_000;
            game.send(game.me, AUCTION_BID, bid(auction, 63));
            assertTrue(Math.abs(auction.endsAt - System.currentTimeMillis() - 30_000) < 1_000);
            assertEquals(game.me.m_20148_(), auction.bidder);
        }
    }

    @Test
    void unsoldItemsComeBackAndOfflineWinnersGetThemAtLogin(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = bobAuctions(game);
            // Ending with no bids returns the 8 items to Bob, along with a no-bids toast.
            auction(game).endsAt = System.currentTimeMillis() - 1;
            game.tick(1);
            assertEquals(8, cobbleCount(bob));
            assertTrue(toasted(bob, "no_bids"));

            game.send(bob, AUCTION_CREATE, tag("price", 10L, "minutes", 15));
            openAccount(game, game.me);
            game.send(game.me, AUCTION_BID, bid(auction(game), 10));
            // The winner logs out before the auction ends.
            game.server.m_6846_().logout(game.me);
            auction(game).endsAt = System.currentTimeMillis() - 1;
            game.tick(1);
            // Bob is paid 10 even with the winner away: 100 + 10.
            assertEquals(110, account(game, bob).balance);
            // The items wait until the winner's next login, which the restart brings.
            game.restart();
            assertEquals(8, cobbleCount(game.me));
            assertTrue(toasted(game.me, "delivered"));
        }
    }
}
