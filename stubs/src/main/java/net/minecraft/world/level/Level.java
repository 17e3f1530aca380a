// Stand-in for Minecraft's net.minecraft.world.level.Level: a dimension holding a map of placed blocks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** Sets the block (AIR clears it). Posts no event: only the player calls of the host do that. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60713_(Blocks.f_50016_)) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Always true here; Minecraft returns false when nothing changed, such as outside the
        // build height.
        return true;
    }

    /** The block at pos, AIR when nothing was set there. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** Replaces the block with AIR; false when there was none. */
    public boolean removeBlock(BlockPos pos) {
        return blocks.remove(pos) != null;
    }

    /** The world spawn. The stand-in world has no terrain: every position is air until a block is set. */
    public BlockPos m_220360_() {
        return new BlockPos(0, 64, 0);
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
