// Stand-in for Minecraft's net.minecraft.world.level.GameType: the game modes the mod switches between.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    /**
     * Minecraft also has ADVENTURE and SPECTATOR.
     */
    CREATIVE
}
