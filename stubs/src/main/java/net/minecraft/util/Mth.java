// Stand-in for Minecraft's net.minecraft.util.Mth: the clamp helpers the mod uses.
package net.minecraft.util;

public final class Mth {

    /** clamp (double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp (int) */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
