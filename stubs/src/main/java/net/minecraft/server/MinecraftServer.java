// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the integrated server on a world folder.
package net.minecraft.server;

import java.io.File;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final File worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer(File worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    /** Posts RegisterCommandsEvent with the dispatcher, then ServerStartedEvent. Saved data loads on first use. */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tickServer() {
        // Only the two Forge tick events are posted; unlike Minecraft, no level, entity or player
        // is ticked.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Logs everyone out, then writes every dirty SavedData. */
    public void stop() {
        for (ServerPlayer player : playerList.m_11314_()) playerList.logout(player);
        overworld.m_8895_().save();
    }

    /** Runs a chat command line as the player; a syntax error goes to the player as a failure and gives 0. */
    public int runCommand(ServerPlayer player, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        CommandSourceStack source = player.createCommandSourceStack();
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public File getWorldDir() {
        return worldDir;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }
}
