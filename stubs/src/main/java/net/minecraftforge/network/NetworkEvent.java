// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: here only the Context handed to packet handlers.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {

    /**
     * Forge's Context also has enqueueWork, setPacketHandled and getDirection; this one does not.
     */
    public static class Context {

        @Nullable
        private final ServerPlayer sender;

        /** Host-internal. */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for a PLAY_TO_SERVER packet; null on the client side. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
