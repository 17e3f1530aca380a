// Stand-in for Minecraft's net.minecraft.world.level.block.SweetBerryBushBlock: the berry bush, aged 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Holds only age, without Minecraft's growth, thorn damage or berry picking.
 */
public class SweetBerryBushBlock extends Block {
    /** AGE */
    public static final IntegerProperty f_57244_ = BlockStateProperties.AGE_3;

    public SweetBerryBushBlock() {
        super(f_57244_);
    }
}
