// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws nothing, records every text and fill
// (and keeps the scissor stack) so tests can read a frame.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    /** A text as drawn (coordinates as given, before any pose transform); color is ARGB. */
    public record DrawnText(String text, int x, int y, int color) {}

    /** A filled rectangle from (x1,y1) to (x2,y2). */
    public record DrawnFill(int x1, int y1, int x2, int y2, int color) {}

    /** A scissor (clip) rectangle from (x1,y1) to (x2,y2). */
    public record Rect(int x1, int y1, int x2, int y2) {}

    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnFill> fills = new ArrayList<>();
    private final Deque<Rect> scissors = new ArrayDeque<>();

    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString(String). Returns the x after the text. */
    public int m_280056_(Font font, String s, int x, int y, int argb, boolean shadow) {
        // Colour recorded as given; Minecraft draws a near-zero alpha as opaque.
        texts.add(new DrawnText(s, x, y, argb));
        // Shadow ignored; Minecraft returns one pixel further when shadowed.
        return x + font.m_92895_(s);
    }

    /** drawString(Component); the component's own colour (if any) replaces the RGB of argb. */
    public int m_280614_(Font font, Component c, int x, int y, int argb, boolean shadow) {
        String s = c.getString();
        texts.add(new DrawnText(s, x, y, colorOf(c, argb)));
        return x + font.m_92895_(s);
    }

    /** drawString(FormattedCharSequence). */
    public int m_280649_(Font font, FormattedCharSequence seq, int x, int y, int argb, boolean shadow) {
        String s = seq.text();
        texts.add(new DrawnText(s, x, y, argb));
        return x + font.m_92895_(s);
    }

    /** drawCenteredString: centred on centerX, shadowed. */
    public void m_280653_(Font font, Component c, int centerX, int y, int argb) {
        m_280614_(font, c, centerX - font.m_92852_(c) / 2, y, argb, true);
    }

    /** drawWordWrap: one text per wrapped line, each LINE_HEIGHT below the previous. */
    public void m_280554_(Font font, FormattedText text, int x, int y, int lineWidth, int argb) {
        int color = text instanceof Component c ? colorOf(c, argb) : argb;
        for (FormattedCharSequence line : font.m_92923_(text, lineWidth)) {
            texts.add(new DrawnText(line.text(), x, y, color));
            y += Font.LINE_HEIGHT;
        }
    }

    /** renderItem: items are not drawn here. */
    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /** renderItemDecorations: draws the count when it is not 1. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // No durability bar or cooldown, unlike Minecraft.
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            texts.add(new DrawnText(count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFFFF));
        }
    }

    /** renderTooltip(item): draws the stack's hover name beside the mouse. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            // Hover name only; Minecraft draws all tooltip lines, boxed.
            texts.add(new DrawnText(stack.m_41786_().getString(), x + 12, y - 12, 0xFFFFFFFF));
        }
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        fills.add(new DrawnFill(x1, y1, x2, y2, argb));
    }

    public void m_280637_(int x, int y, int width, int height, int argb) {
    }

    /** enableScissor: pushes a clip; inside another clip it is intersected with it. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rect rect = new Rect(x1, y1, x2, y2);
        Rect outer = scissors.peek();
        if (outer != null) {
            int ix1 = Math.max(outer.x1(), x1);
            int iy1 = Math.max(outer.y1(), y1);
            int ix2 = Math.max(ix1, Math.min(outer.x2(), x2));
            int iy2 = Math.max(iy1, Math.min(outer.y2(), y2));
            rect = new Rect(ix1, iy1, ix2, iy2);
        }
        // Clips are never applied: texts outside them are still recorded.
        scissors.push(rect);
    }

    /** disableScissor: pops the clip, restoring the outer one; underflow throws. */
    public void m_280618_() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    // --- host-internal ---

    public List<DrawnText> texts() {
        return texts;
    }

    public List<DrawnFill> fills() {
        return fills;
    }

    /** True when some drawn text contains part. */
    public boolean hasText(String part) {
        for (DrawnText text : texts) {
            if (text.text().contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static int colorOf(Component c, int argb) {
        ChatFormatting color = c.getStyle().getColor();
        return color == null ? argb : (argb & 0xFF000000) | color.getColor();
    }
}
