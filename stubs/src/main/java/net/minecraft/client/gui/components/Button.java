// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: a clickable widget that calls its OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class Button extends AbstractWidget {

    /** The click callback. */
    public interface OnPress {
        void onPress(Button button);
    }

    /** Builds the narration text (no narrator here). */
    public interface CreateNarration {
    }

    protected static final CreateNarration f_252438_ = new CreateNarration() {
    };

    private final OnPress onPress;

    /**
     * createNarration is ignored here; Minecraft uses it for narration.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Calls the OnPress callback (the mod's buttons draw themselves). */
    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }
}
