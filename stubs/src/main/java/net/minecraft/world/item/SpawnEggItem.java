// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem: a spawn egg, looked up by its entity type.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_TYPE = new IdentityHashMap<>();

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        BY_TYPE.put(type, this);
    }

    /** byId: the egg of {@code type}, null when no Items constant is its egg. */
    @Nullable
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        Items.bootstrap();
        return BY_TYPE.get(type);
    }
}
