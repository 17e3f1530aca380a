// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry: marker for narratable widgets (no narrator here).
package net.minecraft.client.gui.narration;

/**
 * Empty here; Minecraft's declares narration methods.
 */
public interface NarratableEntry {
}
