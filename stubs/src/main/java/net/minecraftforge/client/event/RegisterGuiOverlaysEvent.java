// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent: mod-bus event collecting HUD overlays.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {

    private final Map<String, IGuiOverlay> into;

    /** Host-internal: overlays are put into the given map under the id as given (use an ordered map). */
    public RegisterGuiOverlaysEvent(Map<String, IGuiOverlay> into) {
        this.into = into;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        into.put(id, overlay);
    }
}
