// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding that counts presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {

    private final String name;
    private final IKeyConflictContext context;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** True when a key event with this GLFW key (or scancode, for a SCANCODE binding) is this binding. */
    public boolean m_90832_(int keysym, int scancode) {
        return switch (type) {
            case KEYSYM -> keysym == keyCode;
            case SCANCODE -> scancode == keyCode;
            case MOUSE -> false;
        };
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

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    /** Counts one press (Minecraft.pressKey calls it while no screen is open). */
    public void click() {
        clickCount++;
    }
}
