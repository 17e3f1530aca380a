// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: base of every posted event.
package net.minecraftforge.eventbus.api;

/**
 * No cancel or result support here; Forge's Event has both.
 */
public class Event {
}
