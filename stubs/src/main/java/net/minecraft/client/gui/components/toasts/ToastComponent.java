// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastComponent: queues toasts, shows them in
// the top-right corner while they fit the window height, and drops each once its render returns HIDE.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {

    private static final class Shown {
        final Toast toast;
        long firstFrameAt = -1;

        Shown(Toast toast) {
            this.toast = toast;
        }
    }

    private final Minecraft minecraft;
    private final List<Shown> visible = new ArrayList<>();
    private final Deque<Toast> queued = new ArrayDeque<>();

    /** host-internal constructor. */
    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** addToast: shown at once while there is room, queued otherwise. */
    public void m_94922_(Toast toast) {
        queued.add(toast);
        promote();
    }

    public Minecraft m_94929_() {
        return minecraft;
    }

    // --- host-internal ---

    /** Draws every visible toast with the ms since its first frame; HIDE removes it. Then fills free room from the queue. */
    public void render(GuiGraphics graphics) {
        promote();
        long now = Util.m_137550_();
        int y = 0;
        for (Iterator<Shown> it = visible.iterator(); it.hasNext(); ) {
            Shown shown = it.next();
            if (shown.firstFrameAt < 0) {
                shown.firstFrameAt = now;
            }
            Toast toast = shown.toast;
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(minecraft.guiWidth - toast.m_7828_(), y, 800);
            Toast.Visibility visibility = toast.m_7172_(graphics, this, now - shown.firstFrameAt);
            graphics.m_280168_().m_85849_();
            y += toast.m_94899_();
            // Dropped at once; Minecraft slides a hidden toast out before removing it.
            if (visibility == Toast.Visibility.HIDE) {
                it.remove();
            }
        }
        promote();
    }

    /** The toasts on screen, top first. */
    public List<Toast> visible() {
        List<Toast> list = new ArrayList<>();
        for (Shown shown : visible) {
            list.add(shown.toast);
        }
        return list;
    }

    /** The toasts waiting for room. */
    public List<Toast> queued() {
        return new ArrayList<>(queued);
    }

    /** Drops every toast. */
    public void clear() {
        visible.clear();
        queued.clear();
    }

    private void promote() {
        int used = 0;
        for (Shown shown : visible) {
            used += shown.toast.m_94899_();
        }
        while (!queued.isEmpty() && (visible.isEmpty() || used + queued.peek().m_94899_() <= minecraft.guiHeight)) {
            Toast toast = queued.poll();
            used += toast.m_94899_();
            visible.add(new Shown(toast));
        }
    }
}
