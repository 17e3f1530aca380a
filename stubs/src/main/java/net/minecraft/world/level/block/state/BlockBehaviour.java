// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: base of Block; holds the block-state base class.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BlockBehaviour {

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        /** getBlock */
        public Block m_60734_() {
            return owner;
        }

        /** is(Block) */
        public boolean m_60713_(Block block) {
            return owner == block;
        }

        /** is(TagKey): answered from the block's tags. */
        public boolean m_204336_(TagKey<Block> tag) {
            return owner.hasTag(tag);
        }
    }
}
