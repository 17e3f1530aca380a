// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem: a spawn egg, looked up by its entity type.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private SpawnEggItem(Properties properties) {
        super(properties);
    }

    /** byId: null, as no Items constant of the stand-in is a spawn egg. */
    @Nullable
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        // Minecraft returns the egg registered for the type, or null when there is none.
        return null;
    }
}
