// Stand-in for Minecraft's net.minecraft.world.item.Rarity: an item's rarity tier (ignored here).
package net.minecraft.world.item;

public enum Rarity {
    /**
     * Only UNCOMMON exists here; Minecraft also has COMMON, RARE and EPIC.
     */
    UNCOMMON
}
