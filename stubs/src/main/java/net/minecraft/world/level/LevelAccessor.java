// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: the level type block events hand out.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelHeightAccessor {
}
