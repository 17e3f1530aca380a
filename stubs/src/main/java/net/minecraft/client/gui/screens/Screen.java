// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: holds widgets, draws them, dispatches clicks,
// keys, typed chars and scrolling to them, keeps the focused one, and closes on Esc.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    private static final int KEY_ESCAPE = 256;

    /** host-internal: what hasShiftDown() answers (tests set it). */
    public static boolean shiftDown;

    protected final Component f_96539_;
    @Nullable
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(): builds the widgets; minecraft, font, width and height are set. */
    protected void m_7856_() {
    }

    /** added(): called by Minecraft.setScreen before init. */
    public void m_274333_() {
    }

    /** tick */
    public void m_86600_() {
    }

    /** render: draws every registered renderable in order. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground: dims the whole screen. */
    public void m_280273_(GuiGraphics graphics) {
        // A flat fill here; Minecraft draws a gradient over a level.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** rebuildWidgets: clears the widgets and the focus, then runs init() again. */
    protected void m_232761_() {
        clearWidgets();
        m_7522_(null);
        m_7856_();
    }

    /** mouseClicked: the first widget taking the click gets the focus; a click nothing takes clears it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                return true;
            }
        }
        if (button == 0) {
            m_7522_(null);
        }
        return false;
    }

    /** mouseScrolled: goes to the widget under the mouse. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return child.m_6050_(mouseX, mouseY, delta);
            }
        }
        return false;
    }

    /** keyPressed: Esc closes; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Closes without asking shouldCloseOnEsc, which Minecraft checks first.
        if (keyCode == KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_7043_() {
        return true;
    }

    @Nullable
    public GuiEventListener m_7222_() {
        return focused;
    }

    /** setFocused: unfocuses the previous child, focuses the new one (null clears). */
    public void m_7522_(@Nullable GuiEventListener child) {
        if (focused != null && focused != child) {
            focused.setFocused(false);
        }
        focused = child;
        if (child != null) {
            child.setFocused(true);
        }
    }

    /** onClose: closes this screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    // --- host-internal ---

    /** Called by Minecraft.setScreen: sets minecraft, font, width and height, then builds the widgets. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** Called by Minecraft.setScreen on the screen being replaced or closed. */
    public void removed() {
    }

    /** typed char: goes to the focused widget. */
    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }

    private void clearWidgets() {
        children.clear();
        renderables.clear();
    }
}
