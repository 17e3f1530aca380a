// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: the build-height limit.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** The overworld build limit of 1.20. */
    default int m_151558_() {
        // A fixed value here; Minecraft works it out from the dimension's minimum and height.
        return 320;
    }
}
