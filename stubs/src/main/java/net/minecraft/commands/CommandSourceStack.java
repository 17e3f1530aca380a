// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command (a player or the console)
// and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds a server, an optional player and a permission level; feedback goes to the player's chat,
 * or to standard output for the console.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable private final ServerPlayer player;
    private final int permissionLevel;

    /** player null = the console. */
    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /**
     * broadcastToOps is ignored here, unlike Minecraft, which also informs operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> msg, boolean broadcastToOps) {
        send(msg.get());
    }

    /** Sends msg in red. */
    public void m_81352_(Component msg) {
        send(Component.m_237119_().m_7220_(msg).m_130940_(ChatFormatting.RED));
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public String m_81368_() {
        return player != null ? player.m_36316_().getName() : "Server";
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /** To the player's chat; the console prints it. */
    private void send(Component msg) {
        if (player != null) {
            player.m_5661_(msg, false);
        } else {
            System.out.println(msg.getString());
        }
    }
}
