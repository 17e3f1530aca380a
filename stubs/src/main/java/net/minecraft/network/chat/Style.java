// Stand-in for Minecraft's net.minecraft.network.chat.Style: immutable text style (here only the colour).
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {

    /** EMPTY: no colour. */
    public static final Style f_131099_ = new Style(null);

    @Nullable
    private final ChatFormatting color;

    Style(@Nullable ChatFormatting color) {
        this.color = color;
    }

    /** Host-internal: the colour, or null when unset. */
    @Nullable
    public ChatFormatting getColor() {
        return color;
    }
}
