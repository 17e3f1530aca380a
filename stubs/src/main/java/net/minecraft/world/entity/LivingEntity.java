// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: an entity with health and death.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private float health;
    private boolean dead;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public float m_21233_() {
        return m_6095_().maxHealth();
    }

    /** Takes the damage; at 0 health the entity dies and LivingDeathEvent is posted on the Forge bus. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (dead) return false;
        health = Math.max(0, health - amount);
        if (health == 0) {
            // Cancelling the event does not prevent the death here.
            dead = true;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }
}
