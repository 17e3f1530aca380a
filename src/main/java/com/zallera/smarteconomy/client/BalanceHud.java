package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.EconomyConfig;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * Compact on-screen balance readout that also flashes when money moves.
 *
 * A recent change floats under the balance and fades out; a gain flashes
 * green, a loss red.
 */
public final class BalanceHud {

    /** How long a change stays visible before it fades out. */
    private static final long DELTA_MILLIS = 2500L;

    private static long lastDelta;
    private static long deltaShownAt;

    private BalanceHud() {}

    /** Records a balance change so the next frames can show it floating away. */
    public static void onBalanceChanged(long delta) {
        lastDelta = delta;
        deltaShownAt = Util.m_137550_();
    }

    public static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientEconomy.hasAccount || !EconomyConfig.SHOW_BALANCE_HUD.get()) return;
        // Hidden while the HUD is hidden, while the debug screen is open, or while the economy
        // screen is up, since that screen shows the balance itself.
        if (mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_ || mc.f_91080_ instanceof EconomyScreen) return;

        Font font = mc.f_91062_;
        String text = ClientEconomy.money(ClientEconomy.balance);

        int width = font.m_92895_(text) + 24;
        int x = 4;
        int y = 4;

        // A translucent backing keeps the digits legible over any background.
        g.m_280509_(x, y, x + width, y + 14, 0xB0101318);
        g.m_280509_(x, y, x + 2, y + 14, Ui.GOLD);
        Ui.smallMoneyIcon(g, x + 5, y + 1);
        g.m_280056_(font, text, x + 18, y + 3, Ui.GOLD, false);

        long age = Util.m_137550_() - deltaShownAt;
        // A zero change is never shown, even right after it is recorded.
        if (lastDelta != 0 && age < DELTA_MILLIS) {
            // Progress runs from 0 to 1 across the display window; at 1250 ms of 2500, alpha is
            // about 127.
            float progress = age / (float) DELTA_MILLIS;
            int alpha = (int) (255 * (1.0F - progress));
            // Alpha is held at no less than 8, because near zero the text colour's alpha can be
            // treated as fully opaque and the text would flash solid on its last frames.
            int color = Math.max(alpha, 8) << 24 | ((lastDelta > 0 ? Ui.GREEN : Ui.RED) & 0x00FFFFFF);
            String change = ClientEconomy.signedMoney(lastDelta);
            // Slides down as it fades.
            int drift = y + 17 + (int) (age / 250);
            g.m_280056_(font, change, x + 18, drift, color, false);
        }
    }
}
