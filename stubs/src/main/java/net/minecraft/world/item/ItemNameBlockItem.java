// Stand-in for Minecraft's net.minecraft.world.item.ItemNameBlockItem: places a block but keeps its own item name.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public String getDescriptionId() {
        return itemDescriptionId();
    }
}
