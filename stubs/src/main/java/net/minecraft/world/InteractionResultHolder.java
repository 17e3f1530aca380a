// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder: the outcome of using an item (nothing reads it here).
package net.minecraft.world;

public class InteractionResultHolder<T> {

    /** sidedSuccess */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        // Both arguments are dropped; Minecraft keeps them.
        return new InteractionResultHolder<>();
    }
}
