// Stand-in for Minecraft's net.minecraft.world.level.block.CaveVinesPlantBlock: the body of cave vines (berries).
package net.minecraft.world.level.block;

public class CaveVinesPlantBlock extends Block implements CaveVines {
    public CaveVinesPlantBlock() {
        super(f_152949_);
    }
}
