// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.Toast: a corner notification drawn each frame
// until it returns HIDE.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {

    /** Whether the toast stays on screen after this frame. */
    enum Visibility {
        SHOW,
        HIDE
    }

    /** render: draws the toast at (0,0) (the pose is already moved to its slot); visibleForMs counts from its first frame. */
    Visibility m_7172_(GuiGraphics graphics, ToastComponent toasts, long visibleForMs);

    /** width */
    default int m_7828_() {
        return 160;
    }

    /** height */
    default int m_94899_() {
        return 32;
    }
}
