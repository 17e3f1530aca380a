// Stand-in for Minecraft's net.minecraft.world.InteractionHand: which hand holds the used item.
package net.minecraft.world;

/**
 * No OFF_HAND here.
 */
public enum InteractionHand {
    MAIN_HAND
}
