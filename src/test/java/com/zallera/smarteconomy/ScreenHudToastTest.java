/*
 * Checks what the client draws for the economy: the screen /bank opens and its tabs, the balance
 * HUD, and the toasts the server sends. Each test runs a Game in a temporary directory and acts
 * through commands, clicks, key presses and actions sent for other players. It then reads back
 * what frame() drew, the packets sent to the player and the client's state. advanceMillis moves
 * the client clock, so HUD and toast timings are checked to the millisecond. The helpers pick out
 * HUD text by its x position and toast titles by their fixed position.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.smarteconomy.client.EconomyScreen;
import com.zallera.smarteconomy.data.Auction;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Listing;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.data.ShopProduct;
import com.zallera.smarteconomy.network.ActionPacket.Action;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.network.ToastStyle;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.DrawnText;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenHudToastTest {

    /**
     * GLFW's key code for Escape.
     */
    private static final int ESC = 256;

    @BeforeEach
    void freshClient() {
        // Clears both client option flags that the HUD test turns on, so each test starts with
        // them off.
        Game.HOST.minecraft.f_91066_.f_92062_ = false;
        Game.HOST.minecraft.f_91066_.f_92063_ = false;
    }

    @Test
    void bankOpensTheScreenWhoseTabsFetchAndShowTheirData(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            game.command("bank");
            assertInstanceOf(EconomyScreen.class, game.mc.f_91080_);
            game.click("Open account");
            game.tick(1);
            ServerPlayer bob = game.login("Bob");
            game.send(bob, Action.OPEN_ACCOUNT, new CompoundTag());

            // Server data that no broadcast told the client about: only a tab's own request can show it.
            EconomyData data = EconomyData.get(game.server);
            data.products.add(new ShopProduct(UUID.randomUUID(), new ItemStack(Items.f_42406_), 7, 3));
            PlayerShop shop = new PlayerShop(bob.m_20148_(), "Bob", "Bobs Bazaar");
            shop.listings.add(new Listing(UUID.randomUUID(), new ItemStack(Items.f_42619_), 5, 9));
            data.shops.put(bob.m_20148_(), shop);
            data.auctions.add(new Auction(UUID.randomUUID(), bob.m_20148_(), "Bob", new ItemStack(Items.f_42450_), 40,
                    System.currentTimeMillis() + 600_000));
            // Bob's balance is what the Top tab's check looks for.
            data.account(bob.m_20148_()).balance = 4321;
            // Each row gives a tab's label, the SyncPacket kind its click must bring, and a text
            // only that reply can supply, such as Bob's 4321 shown as $4,321.
            String[][] tabs = {{"Shop", "SHOP", "1× Bread"}, {"Market", "MARKET", "Bobs Bazaar"},
                    {"Auctions", "AUCTIONS", "Saddle"}, {"Top", "TOP", "$4,321"}};
            for (String[] tab : tabs) {
                // Clearing the packets first means a match can only come from this click.
                game.me.packets.clear();
                game.click(tab[0]);
                assertTrue(game.me.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind().name().equals(tab[1])), tab[0]);
                assertTrue(game.frame().hasText(tab[2]), tab[0]);
            }
            game.me.packets.clear();
            game.click("Bank");
            assertTrue(game.me.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.ACCOUNT));

            // An answer shows on the status line while the screen is open...
            game.type("Player name", "Bob");
            game.type("Amount", "5");
            game.click("Send");
            assertEquals("Sent $5 to Bob.", game.status());
            // While the screen is open, the answer goes to the status line and not also to the
            // action bar.
            assertTrue(game.mc.f_91074_.actionBarMessages.isEmpty());

            // ...Esc closes it, and then answers go to the action bar.
            game.click("Top");
            game.mc.pressKey(ESC);
            assertNull(game.mc.f_91080_);
            // An empty TRANSFER carries no amount, which gives a refusal to read off the action
            // bar.
            game.send(game.me, Action.TRANSFER, new CompoundTag());
            assertEquals("Enter a valid amount.", game.mc.f_91074_.actionBarMessages.get(0).getString());

            // /bank opens on the Bank tab, whichever tab was last used, with the account as it is now.
            data.account(game.me.m_20148_()).balance = 777;
            game.command("bank");
            assertTrue(game.frame().hasText("Account " + data.account(game.me.m_20148_()).number));
            assertTrue(game.frame().hasText("$777"));
        }
    }

    @Test
    void balanceHudShowsTheBalanceAndEachChangeOnlyWhenItShould(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            // Before an account exists, nothing at all is drawn.
            assertBlank(game);
            game.command("bank");
            game.click("Open account");
            game.mc.pressKey(ESC);
            // Five seconds pass, one full toast lifetime, before the HUD is read.
            game.advanceMillis(5000);
            game.frame();
            assertEquals("$100", hud(game).get(0));

            // A change shows beside the balance for 2.5 seconds: it is still there after 2,499 ms
            // and gone at 2,500.
            game.command("eco give Alice 50");
            assertEquals(List.of("$150", "+$50"), hud(game));
            game.advanceMillis(2499);
            assertEquals(List.of("$150", "+$50"), hud(game));
            game.advanceMillis(1);
            assertEquals(List.of("$150"), hud(game));
            game.command("eco take Alice 30");
            assertEquals(List.of("$120", "-$30"), hud(game));
            game.advanceMillis(2500);

            // The finally block turns the setting back on even if the check fails.
            EconomyConfig.SHOW_BALANCE_HUD.set(false);
            try {
                assertBlank(game);
            } finally {
                EconomyConfig.SHOW_BALANCE_HUD.set(true);
            }
            // Either client option flag on its own hides the HUD completely.
            game.mc.f_91066_.f_92062_ = true;
            assertBlank(game);
            game.mc.f_91066_.f_92062_ = false;
            game.mc.f_91066_.f_92063_ = true;
            assertBlank(game);
            game.mc.f_91066_.f_92063_ = false;
            game.command("bank");
            // While a screen is open the HUD draws no text, and it comes back once Esc closes the
            // screen.
            assertEquals(List.of(), hud(game));
            game.mc.pressKey(ESC);
            assertEquals(List.of("$120"), hud(game));
        }
    }

    @Test
    void everyToastTheServerSendsShowsAsAMoneyToast(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            ServerPlayer bob = game.login("Bob");
            ServerPlayer carol = game.login("Carol");
            game.send(bob, Action.OPEN_ACCOUNT, new CompoundTag());
            game.send(carol, Action.OPEN_ACCOUNT, new CompoundTag());
            game.command("bank");
            game.click("Open account");
            game.mc.pressKey(ESC);

            // Its title, the first line of its message and its style's colour, until 5 seconds have passed.
            GuiGraphics frame = game.frame();
            String number = EconomyData.get(game.server).account(game.me.m_20148_()).number;
            // The title is drawn at (10, 7) in colour −1, opaque white as an ARGB int.
            assertTrue(frame.texts().contains(new DrawnText("Account opened", 10, 7, -1)));
            // Only the first wrapped line of the message is drawn, at y 18.
            assertTrue(frame.texts().stream().anyMatch(t -> t.text().equals(number + " · $100 to") && t.y() == 18));
            // A 3-by-32 bar at the toast's left edge carries the style's colour.
            assertTrue(frame.fills().contains(new GuiGraphics.DrawnFill(0, 0, 3, 32, ToastStyle.SUCCESS.color)));
            // A toast shows for 5,000 ms: it is still drawn at 4,999 and gone at 5,000.
            game.advanceMillis(4999);
            assertTrue(game.frame().hasText("Account opened"));
            game.advanceMillis(1);
            game.frame();
            assertTrue(game.mc.m_91300_().visible().isEmpty());

            // Bob pays the local player, and the receiver is toasted.
            game.send(bob, Action.TRANSFER, tag("to", "Alice", "amount", 5L));
            assertEquals(List.of("Money received"), toasts(game));
            game.send(game.me, Action.DAILY_CLAIM, new CompoundTag());
            assertEquals(List.of("Daily reward · day 1"), toasts(game));
            // With payday every minute, 1,200 ticks (20 a second) reach the first payday.
            EconomyConfig.PAYDAY_MINUTES.set(1);
            game.tick(1200);
            assertEquals(List.of("Payday!"), toasts(game));

            EconomyData data = EconomyData.get(game.server);
            PlayerShop shop = new PlayerShop(game.me.m_20148_(), "Alice", "Alices Attic");
            Listing listing = new Listing(UUID.randomUUID(), new ItemStack(Items.f_42406_), 3, 2);
            shop.listings.add(listing);
            data.shops.put(game.me.m_20148_(), shop);
            // Bob buys one item from the local player's shop, and the seller is toasted.
            game.send(bob, Action.MARKET_BUY, tag("owner", game.me.m_20148_(), "id", listing.id, "quantity", 1));
            assertEquals(List.of("Item sold"), toasts(game));

            long end = System.currentTimeMillis() + 600_000;
            Auction bobs = new Auction(UUID.randomUUID(), bob.m_20148_(), "Bob", new ItemStack(Items.f_42450_), 10, end);
            Auction alices = new Auction(UUID.randomUUID(), game.me.m_20148_(), "Alice", new ItemStack(Items.f_42411_), 10, end);
            data.auctions.add(bobs);
            data.auctions.add(alices);
            // The local player's bid of 10 is beaten by Carol's 20, so the local player is told
            // they were outbid.
            game.send(game.me, Action.AUCTION_BID, tag("id", bobs.id, "amount", 10L));
            game.send(carol, Action.AUCTION_BID, tag("id", bobs.id, "amount", 20L));
            assertEquals(List.of("Outbid!"), toasts(game));
            // The local player retakes Bob's auction at 30, then Bob's bid on the local player's
            // own auction toasts them as its seller.
            game.send(game.me, Action.AUCTION_BID, tag("id", bobs.id, "amount", 30L));
            game.send(bob, Action.AUCTION_BID, tag("id", alices.id, "amount", 10L));
            assertEquals(List.of("New bid"), toasts(game));
            // Ending both auctions at once toasts the local player as seller of one and winner of
            // the other; the titles are sorted so the check doesn't depend on which settles first.
            bobs.endsAt = alices.endsAt = 0;
            game.tick(1);
            assertEquals(List.of("Auction sold", "Auction won"), toasts(game).stream().sorted().toList());

            game.send(game.me, Action.JOB_JOIN, tag("job", "MINER"));
            ServerLevel level = game.server.m_129783_();
            // Ore is set and broken twice at the same spot, which is enough miner work for a
            // level-up toast.
            BlockPos pos = level.m_220360_().m_175288_(level.m_151558_() - 10);
            for (int i = 0; i < 2; i++) {
                level.m_7731_(pos, Blocks.f_50089_.m_49966_(), 3);
                game.me.f_8941_.m_9280_(pos);
            }
            assertEquals(List.of("Level up!"), toasts(game));

            // Items waiting in the mailbox are delivered when the player joins after the restart.
            data.mailbox.put(game.me.m_20148_(), new ArrayList<>(List.of(new ItemStack(Items.f_42406_))));
            data.m_77762_();
            game.restart();
            assertEquals(List.of("Items delivered"), toasts(game));
        }
    }

    /** The titles of the toasts shown from now until all have hidden, in the order they came up. */
    private static List<String> toasts(Game game) {
        // Each pass records the titles at the title position, then jumps 5 seconds, one toast
        // lifetime, so the next frame shows the following toast from the queue.
        List<String> titles = new ArrayList<>();
        ToastComponent toasts = game.mc.m_91300_();
        // The loop runs until no toast is shown or queued.
        while (!toasts.visible().isEmpty() || !toasts.queued().isEmpty()) {
            game.frame().texts().stream().filter(t -> t.x() == 10 && t.y() == 7).forEach(t -> titles.add(t.text()));
            game.advanceMillis(5000);
            game.frame();
        }
        return titles;
    }

    /** What the balance HUD draws beside its coin: the balance, then any recent change. */
    private static List<String> hud(Game game) {
        // The HUD's text sits at x 22, to the right of its coin.
        return game.frame().texts().stream().filter(t -> t.x() == 22).map(DrawnText::text).toList();
    }

    private static void assertBlank(Game game) {
        GuiGraphics frame = game.frame();
        assertEquals(List.of(), frame.texts());
        assertEquals(List.of(), frame.fills());
    }

    /**
     * Values are written by type: String, Long, Integer, or else a UUID. The Integer and Long
     * cases keep int and long tags apart, as for quantity and amount.
     */
    private static CompoundTag tag(Object... pairs) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (pairs[i + 1] instanceof String s) tag.m_128359_(key, s);
            else if (pairs[i + 1] instanceof Long l) tag.m_128356_(key, l);
            else if (pairs[i + 1] instanceof Integer n) tag.m_128405_(key, n);
            else tag.m_128362_(key, (UUID) pairs[i + 1]);
        }
        return tag;
    }
}
