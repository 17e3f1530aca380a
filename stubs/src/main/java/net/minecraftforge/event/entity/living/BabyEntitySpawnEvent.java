// Stand-in for Forge's net.minecraftforge.event.entity.living.BabyEntitySpawnEvent: two animals bred a child.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final LivingEntity parentA;
    private final LivingEntity parentB;
    private final LivingEntity child;
    @Nullable private final Player causedBy;

    public BabyEntitySpawnEvent(LivingEntity parentA, LivingEntity parentB, LivingEntity child, @Nullable Player causedBy) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        this.causedBy = causedBy;
    }

    public LivingEntity getParentA() {
        return parentA;
    }

    public LivingEntity getParentB() {
        return parentB;
    }

    public LivingEntity getChild() {
        return child;
    }

    @Nullable
    public Player getCausedByPlayer() {
        return causedBy;
    }
}
