// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext: the built-in key contexts (IN_GAME only).
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {

    /** Active while no screen is open. */
    IN_GAME
}
