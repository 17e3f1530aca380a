// Stand-in for Forge's net.minecraftforge.common.Tags: Forge tag constants (members are set in Blocks).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.create(new ResourceLocation("minecraft", "block"),
                new ResourceLocation("forge", "ores"));
    }
}
