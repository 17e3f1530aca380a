// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent: client connection events (only LoggingOut).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {

    /** Posted on MinecraftForge.EVENT_BUS when the local player leaves the world (Minecraft.leaveWorld). */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
