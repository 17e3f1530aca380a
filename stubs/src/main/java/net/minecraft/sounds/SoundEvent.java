// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: a named sound (nothing is played here).
package net.minecraft.sounds;

/**
 * Unlike Minecraft's, it carries no sound id.
 */
public class SoundEvent {
}
