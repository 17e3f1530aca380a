// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance: a sound with a pitch (nothing is heard here).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {

    /** forUI: a UI sound (the click of a button). */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        // Sound and pitch are ignored here.
        return new SimpleSoundInstance();
    }
}
