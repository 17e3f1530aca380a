// Stand-in for Minecraft's net.minecraft.world.level.ItemLike: anything that names an item (Item, Block).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** The item this stands for (Items.AIR when there is none). */
    Item asItem();
}
