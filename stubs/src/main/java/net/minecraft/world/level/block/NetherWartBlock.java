// Stand-in for Minecraft's net.minecraft.world.level.block.NetherWartBlock: nether wart, aged 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Holds only the age property, without Minecraft's random-tick growth.
 */
public class NetherWartBlock extends Block {
    /** AGE */
    public static final IntegerProperty f_54967_ = BlockStateProperties.AGE_3;

    public NetherWartBlock() {
        super(f_54967_);
    }
}
