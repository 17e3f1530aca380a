// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the online players and the operators.
package net.minecraft.server.players;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** The online player, or null when offline. */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return players.get(id);
    }

    /** The online players in login order (a copy). */
    public List<ServerPlayer> m_11314_() {
        return List.copyOf(players.values());
    }

    /** Creates the player in the overworld, adds it and posts PlayerLoggedInEvent. */
    public ServerPlayer login(GameProfile profile, boolean op) {
        return login(profile, op, player -> {});
    }

    /**
     * As login, with connected run once the player is added and before PlayerLoggedInEvent: the client's
     * side of the connection is up first, so what the event sends reaches it.
     */
    public ServerPlayer login(GameProfile profile, boolean op, Consumer<ServerPlayer> connected) {
        if (op) ops.add(profile.getId());
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        // An id already online is replaced without a logout event for the earlier player.
        players.put(profile.getId(), player);
        connected.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Posts PlayerLoggedOutEvent, then removes the player. */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player.m_20148_());
    }

    public boolean isOp(UUID id) {
        return ops.contains(id);
    }
}
