// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance: a sound event and a pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {

    private final SoundEvent sound;
    private final float pitch;

    /** host-internal constructor. */
    public SimpleSoundInstance(SoundEvent sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /** forUI: a UI sound (the click of a button). */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.value(), pitch);
    }

    // --- host-internal ---

    public SoundEvent sound() {
        return sound;
    }

    public float pitch() {
        return pitch;
    }
}
