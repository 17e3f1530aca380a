package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.fail;

import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.EconomyNetwork;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/** A single-player game on the stand-in host, played as a player would: one per test. */
final class Game implements AutoCloseable {

    /**
     * One host serves every game in the JVM; each game starts and stops its server on it.
     */
    static final Host HOST = Host.boot();

    final Path world;
    final Minecraft mc = HOST.minecraft;
    MinecraftServer server;
    /** The local player, an operator, whose client is the game's Minecraft. */
    ServerPlayer me;
    /**
     * A fixed clock makes toast, status and HUD timing repeatable.
     */
    private long clock = 1_000_000L;

    Game(Path world) {
        this.world = world;
        // Client time is read from clock, which only advanceMillis moves.
        Util.timeSource = () -> clock;
        // A shift state left by an earlier game would change clicks and keys.
        Screen.shiftDown = false;
        // The client outlives each game in the JVM: drop the toasts an earlier game left on it.
        mc.m_91300_().clear();
        server = HOST.startServer(world.toFile());
        me = HOST.join("Alice");
    }

    /** Another player, not an operator, on a remote client. */
    ServerPlayer login(String name) {
        return HOST.login(name, false);
    }

    void command(String line) {
        server.runCommand(me, line);
    }

    List<String> chat(ServerPlayer player) {
        return player.chatMessages.stream().map(Component::getString).toList();
    }

    /** Sends an action as that player's screen would. */
    void send(ServerPlayer player, ActionPacket.Action action, CompoundTag data) {
        // The packet is handled as if sent by that player's client.
        EconomyNetwork.CHANNEL.sendToServerAs(player, new ActionPacket(action, data));
    }

    void tick(int ticks) {
        HOST.tick(ticks);
    }

    /** Moves the client's clock on (toasts, status line, HUD). */
    void advanceMillis(long ms) {
        clock += ms;
    }

    GuiGraphics frame() {
        return mc.renderFrame();
    }

    /** Clicks the middle of the text drawn with exactly this label (else the first containing it). */
    void click(String label) {
        List<GuiGraphics.DrawnText> texts = frame().texts();
        GuiGraphics.DrawnText hit = texts.stream().filter(t -> t.text().equals(label)).findFirst()
                .orElseGet(() -> texts.stream().filter(t -> t.text().contains(label)).findFirst().orElse(null));
        if (hit == null) fail("no \"" + label + "\" on screen: " + texts.stream().map(GuiGraphics.DrawnText::text).toList());
        // x is the text's left edge plus half its drawn width; y + 4 is about half a line down.
        mc.click(hit.x() + mc.f_91062_.m_92895_(hit.text()) / 2.0, hit.y() + 4);
        // Redraws after the click so the next query sees the updated screen.
        frame();
    }

    /** Clicks into the text box showing this hint or value, and types the text into it. */
    void type(String boxText, String text) {
        click(boxText);
        for (char c : text.toCharArray()) mc.typeChar(c);
    }

    /** The lowest line the open screen draws: its status line. */
    String status() {
        // "" when the screen draws nothing.
        return frame().texts().stream().max(Comparator.comparingInt(GuiGraphics.DrawnText::y))
                .map(GuiGraphics.DrawnText::text).orElse("");
    }

    /** Stops the server and starts it again on the same world folder, logging the local player back in. */
    void restart() {
        HOST.stopServer();
        server = HOST.startServer(world.toFile());
        me = HOST.join("Alice");
    }

    @Override
    public void close() {
        HOST.stopServer();
        // Restores a real millisecond clock and shift state for code that runs after the game.
        Util.timeSource = () -> System.nanoTime() / 1_000_000L;
        Screen.shiftDown = false;
    }
}
