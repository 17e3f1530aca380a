// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: only the input type enum of a key binding.
package com.mojang.blaze3d.platform;

public class InputConstants {

    /** How a key binding's code is read (the mod binds GLFW key symbols). */
    public enum Type {
        KEYSYM
    }
}
