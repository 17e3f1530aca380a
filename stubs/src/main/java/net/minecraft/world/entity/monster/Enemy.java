// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy: marker of hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
