// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: plays nothing, records what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {

    private final List<SoundInstance> played = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    // --- host-internal ---

    /** Every sound played, in order. */
    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }
}
