// Stand-in for Minecraft's net.minecraft.tags.BlockTags: vanilla block tag constants (members are set in Blocks).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /** LOGS */
    public static final TagKey<Block> f_13106_ = TagKey.create(new ResourceLocation("minecraft", "block"),
            new ResourceLocation("minecraft", "logs"));
}
