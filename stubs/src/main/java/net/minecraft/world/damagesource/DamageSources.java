// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: the damage-source factory of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(attacker);
    }
}
