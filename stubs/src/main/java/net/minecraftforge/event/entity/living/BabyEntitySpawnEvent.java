// Stand-in for Forge's net.minecraftforge.event.entity.living.BabyEntitySpawnEvent: two animals bred a child.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final LivingEntity child;
    @Nullable private final Player causedBy;

    public BabyEntitySpawnEvent(LivingEntity child, @Nullable Player causedBy) {
        this.child = child;
        this.causedBy = causedBy;
    }

    public LivingEntity getChild() {
        return child;
    }

    @Nullable
    public Player getCausedByPlayer() {
        return causedBy;
    }
}
