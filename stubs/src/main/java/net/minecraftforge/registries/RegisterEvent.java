// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: posted once on the mod bus, when DeferredRegisters fill the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no registry key; Forge posts one per registry.
 */
public class RegisterEvent extends Event {
}
