// Stand-in for Minecraft's net.minecraft.world.level.block.CaveVines: the glow-berry vines, holding the berries property.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public interface CaveVines {
    /** BERRIES */
    BooleanProperty f_152949_ = BlockStateProperties.BERRIES;
}
