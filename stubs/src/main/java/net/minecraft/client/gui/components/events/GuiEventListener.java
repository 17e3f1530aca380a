// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: input callbacks of a widget.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    /** mouseClicked; true when the click was taken. */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed (GLFW key code). */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    // --- host-internal ---

    default boolean charTyped(char c, int modifiers) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    default void setFocused(boolean focused) {
    }
}
