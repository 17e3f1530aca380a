// Stand-in for Minecraft's net.minecraft.client.Options: the two HUD flags the mod reads (F1, F3).
package net.minecraft.client;

public class Options {

    /** F1: the HUD is hidden. */
    public boolean f_92062_;
    /** F3: the debug screen is open. */
    public boolean f_92063_;
}
