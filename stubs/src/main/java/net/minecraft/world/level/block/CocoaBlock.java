// Stand-in for Minecraft's net.minecraft.world.level.block.CocoaBlock: the cocoa pod, aged 0..2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends Block {
    /** AGE */
    public static final IntegerProperty f_51736_ = BlockStateProperties.AGE_2;

    public CocoaBlock() {
        // Only the age property here; Minecraft's cocoa also has a facing.
        super(f_51736_);
    }
}
