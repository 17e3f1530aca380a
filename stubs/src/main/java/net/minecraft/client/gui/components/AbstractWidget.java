// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: a rectangle with a label, hover,
// focus, active and visible state; clicks inside an active widget go to onClick.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {

    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    /** host-internal: hidden widgets neither draw nor take input. */
    public boolean visible = true;
    /** host-internal: set by render from the mouse position. */
    protected boolean isHovered;
    private int x;
    private int y;
    private Component message;
    private boolean focused;

    /** host-internal constructor (x, y, width, height, label). */
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** render: updates the hovered state, then draws the widget body. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        isHovered = inside(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** isHoveredOrFocused */
    public boolean m_198029_() {
        return isHovered || focused;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean m_93696_() {
        return focused;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && visible && button == 0 && inside(mouseX, mouseY)) {
            // No click sound plays here; Minecraft plays the button-press sound before onClick.
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    // --- host-internal ---

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return f_93623_ && visible && inside(mouseX, mouseY);
    }

    /** Called for a left click inside the active, visible widget. */
    public void onClick(double mouseX, double mouseY) {
    }

    protected boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }
}
