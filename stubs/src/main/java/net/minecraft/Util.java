// Stand-in for Minecraft's net.minecraft.Util: the millisecond clock (replaceable by tests).
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {

    /** Host-internal: source of getMillis; tests may swap it for a fake clock. */
    public static LongSupplier timeSource = () -> System.nanoTime() / 1_000_000L;

    /** getMillis: monotonic milliseconds; only differences are meaningful. */
    public static long m_137550_() {
        return timeSource.getAsLong();
    }
}
