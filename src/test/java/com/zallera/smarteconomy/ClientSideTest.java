/*
 * Checks client behaviour through a Game. It covers how the M key opens and closes the economy
 * screen and which tab it reopens on, and it checks that leaving the world clears the cached
 * ClientEconomy account. It also checks that no tab draws an unresolved translation key, with or
 * without an account. Each test opens its own Game in try-with-resources so the server stops at
 * the end.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.smarteconomy.client.ClientEconomy;
import com.zallera.smarteconomy.client.EconomyScreen;
import com.zallera.smarteconomy.network.ActionPacket;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClientSideTest {

    /**
     * The tab bar labels, which selectedTab matches against and the drawing test walks in order.
     */
    private static final String[] TABS = {"Bank", "Shop", "Market", "Auctions", "Jobs", "Top"};

    private static void pressM(Game game) {
        game.mc.pressKey(GLFW.GLFW_KEY_M);
        // The key press is only read in the client tick, so one tick follows it.
        game.tick(1);
    }

    /** The tab bar draws the chosen tab's label in white. */
    private static String selectedTab(Game game) {
        // White is color -1, the signed value of 0xFFFFFFFF, and "" is returned when no tab label
        // is white.
        return game.frame().texts().stream().filter(t -> List.of(TABS).contains(t.text()) && t.color() == -1)
                .findFirst().map(GuiGraphics.DrawnText::text).orElse("");
    }

    @Test
    void openKeyOpensTheLastTabAndClosesExceptWhileTyping(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            pressM(game);
            assertInstanceOf(EconomyScreen.class, game.mc.f_91080_);
            // The screen keeps the last tab for the whole game session, whichever test ran before.
            game.click("Bank");
            // Escape closes the screen, and reopening with M must land on Bank again.
            game.mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
            pressM(game);
            assertEquals("Bank", selectedTab(game));

            game.click("Shop");
            pressM(game);
            // M with the screen open and no text box focused closes it.
            assertNull(game.mc.f_91080_);
            pressM(game);
            assertEquals("Shop", selectedTab(game));

            game.click("Market");
            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            game.tick(1);
            game.type("Shop name", "m");
            // With focus in the "Shop name" box the M is typed as text, so the screen stays open.
            game.mc.pressKey(GLFW.GLFW_KEY_M);
            game.tick(1);
            assertInstanceOf(EconomyScreen.class, game.mc.f_91080_);
        }
    }

    @Test
    void leavingTheWorldClearsTheCachedAccount(@TempDir Path dir) {
        try (Game game = new Game(dir)) {
            game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            assertTrue(ClientEconomy.hasAccount);
            game.mc.leaveWorld();
            assertFalse(ClientEconomy.hasAccount);
            assertEquals("", ClientEconomy.number);
            assertEquals(0L, ClientEconomy.balance);
        }
    }

    @Test
    void everyTabDrawsEnglishWithAndWithoutAnAccount(@TempDir Path dir) {
        // Matches lowercase dotted identifiers with at least three parts, the shape of an
        // untranslated key.
        Pattern key = Pattern.compile("\\b[a-z_]+(\\.[a-z0-9_]+){2,}\\b");
        try (Game game = new Game(dir)) {
            game.command("bank");
            // The first pass runs without an account, and OPEN_ACCOUNT at its end makes the second
            // pass run with one.
            for (int pass = 0; pass < 2; pass++) {
                for (String tab : TABS) {
                    game.click(tab);
                    game.tick(1);
                    List<String> texts = game.frame().texts().stream().map(GuiGraphics.DrawnText::text).toList();
                    for (String text : texts) assertFalse(key.matcher(text).find(), tab + ": " + text);
                }
                game.send(game.me, ActionPacket.Action.OPEN_ACCOUNT, new CompoundTag());
            }
        }
    }
}
