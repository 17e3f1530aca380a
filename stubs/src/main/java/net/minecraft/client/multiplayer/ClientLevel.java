// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's (empty) view of a dimension,
// home of the LocalPlayer; isClientSide is true.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    /** host-internal constructor. */
    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }
}
