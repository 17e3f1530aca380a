// Stand-in for Forge's net.minecraftforge.client.settings.IKeyConflictContext: when a key mapping is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {

    /** Whether key mappings with this context may fire right now. */
    boolean isActive();

    /** Whether two mappings with these contexts can clash on the same key. */
    boolean conflicts(IKeyConflictContext other);
}
