// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: mod-bus event collecting key mappings.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    private final List<KeyMapping> into;

    /** Host-internal: registered mappings are appended to the given list. */
    public RegisterKeyMappingsEvent(List<KeyMapping> into) {
        this.into = into;
    }

    public void register(KeyMapping key) {
        into.add(key);
    }
}
