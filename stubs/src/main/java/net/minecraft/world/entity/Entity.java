// Stand-in for Minecraft's net.minecraft.world.entity.Entity: a typed object in a level with an id.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();

    /** type is null for players and dropped items, which have no constant in the stand-in EntityType. */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    /** setPos: the stand-in keeps no positions. */
    public void m_6034_(double x, double y, double z) {
    }
}
