// Stand-in for Minecraft's net.minecraft.ChatFormatting: the text colours the mod and the stand-in use.
package net.minecraft;

public enum ChatFormatting {
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    RED(0xFF5555),
    WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** Host-internal: the RGB colour. */
    public int getColor() {
        return color;
    }
}
