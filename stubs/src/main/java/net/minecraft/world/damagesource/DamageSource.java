// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: damage and the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable private final Entity entity;

    public DamageSource(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** The entity responsible for the damage, or null. */
    @Nullable
    public Entity m_7639_() {
        return entity;
    }
}
