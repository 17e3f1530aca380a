// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: posted once on the mod bus, when DeferredRegisters fill the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {

    /** Host-internal: the launcher posts one on the mod bus after the mod is constructed. */
    public RegisterEvent() {
    }
}
