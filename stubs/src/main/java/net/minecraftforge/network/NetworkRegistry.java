// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: creates SimpleChannels (no real connection or handshake).
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {

    /** Both sides run the same code, so there is no version to check. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // The name is ignored; Forge registers the channel under it.
        return new SimpleChannel();
    }
}
