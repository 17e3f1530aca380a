// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a profile, an inventory and received messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    /** Messages shown in the chat, in order. */
    public final List<Component> chatMessages = new ArrayList<>();
    /** Messages shown above the hotbar, in order. */
    public final List<Component> actionBarMessages = new ArrayList<>();
    /** Stacks this player dropped into the world, in order. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(null, level);
        this.profile = profile;
        this.uuid = profile.getId();
        this.inventory = new Inventory(this);
    }

    @Override
    public float m_21233_() {
        return 20f;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public void m_5661_(Component msg, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(msg);
    }

    /** The stand-in has no sound. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean m_7500_() {
        return false;
    }

    /** Records the stack in {@link #dropped}. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // Even an empty stack is recorded; Minecraft drops nothing for one and returns null.
        dropped.add(stack);
        // The returned entity holds no stack.
        return new ItemEntity(level());
    }

    public ItemStack m_21205_() {
        return m_150109_().getSelected();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_150109_().getSelected();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_150109_().m_6836_(m_150109_().selected, stack);
    }
}
