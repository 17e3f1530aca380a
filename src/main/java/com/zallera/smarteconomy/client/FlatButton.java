/*
 * Draws a clickable button through the shared Ui.button routine instead of the default look,
 * keeping a Ui.Style chosen at construction that sets its appearance.
 */
package com.zallera.smarteconomy.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** An action button drawn in the screen's flat style. */
public class FlatButton extends Button {
    private final Ui.Style style;

    public FlatButton(int x, int y, int width, int height, Component text, Ui.Style style, OnPress onPress) {
        super(x, y, width, height, text, onPress, f_252438_);
        this.style = style;
    }

    /**
     * Hands every draw to Ui.button, passing this button's text, position, size, stored style and
     * hover and active flags.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Ui.button(graphics, Minecraft.m_91087_().f_91062_, m_6035_(),
                m_252754_(), m_252907_(), f_93618_, f_93619_, style, m_198029_(), f_93623_);
    }
}
