// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding that counts presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** True when a key event with this GLFW key is this binding. */
    public boolean m_90832_(int keysym, int scancode) {
        // Scancode ignored; Minecraft compares it for unknown keysyms.
        return keysym == keyCode;
    }

    /** consumeClick: true once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    // --- host-internal ---

    /** Counts one press (Minecraft.pressKey calls it while no screen is open). */
    public void click() {
        clickCount++;
    }
}
