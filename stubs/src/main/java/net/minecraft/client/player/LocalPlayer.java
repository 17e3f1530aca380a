// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client-side player, built from the
// integrated server's ServerPlayer; shares its inventory and profile, permissions and game mode come from it.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {

    private final ServerPlayer server;

    /** host-internal constructor. */
    public LocalPlayer(Level level, ServerPlayer server) {
        super(level, server.m_36316_());
        this.server = server;
    }

    /** getInventory: the server player's own inventory. */
    @Override
    public Inventory m_150109_() {
        // Gives the server player's inventory; Minecraft's client player keeps its own.
        return server.m_150109_();
    }

    public boolean m_20310_(int level) {
        return server.m_20310_(level);
    }

    @Override
    public boolean m_7500_() {
        return server.m_7500_();
    }
}
