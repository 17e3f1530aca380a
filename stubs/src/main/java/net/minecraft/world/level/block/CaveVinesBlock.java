// Stand-in for Minecraft's net.minecraft.world.level.block.CaveVinesBlock: the tip of cave vines (age and berries).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CaveVinesBlock extends Block implements CaveVines {
    public CaveVinesBlock() {
        super(BlockStateProperties.AGE_25, f_152949_);
    }
}
