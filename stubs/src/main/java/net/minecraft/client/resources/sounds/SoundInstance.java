// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: a sound to play (nothing is heard here).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
