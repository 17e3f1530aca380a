// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: a player's game mode and block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameType;
    }

    /** Sets the mode; false if it already was that one. */
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        return true;
    }

    /**
     * Breaks the block in any game mode: posts BlockEvent.BreakEvent while the block is still there,
     * then removes it. Air cannot be broken.
     */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_50016_)) return false;
        // The block is removed even if the event is cancelled, unlike Forge.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
        return level.removeBlock(pos);
    }
}
