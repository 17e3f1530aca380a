// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: an event bus that calls @SubscribeEvent listeners in-thread.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

import net.minecraftforge.eventbus.EventBus;

public interface IEventBus {

    /**
     * A Class registers its static @SubscribeEvent methods. A listener receives every posted event
     * that is an instance of its single parameter type.
     */
    void register(Object target);

    /** Host-internal: listens for every event that is an instance of eventType. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Calls the matching listeners in registration order. */
    void post(Event event);

    /** Host-internal: a fresh, independent bus. */
    static IEventBus create() {
        return new EventBus();
    }
}
