// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: the 41 slots of a player.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory {
    /** Slots 0-35. */
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    /** Slots 36-39. */
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    /** Slot 40. */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    public final Player player;
    /** The selected hotbar slot, 0-8. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public int m_6643_() {
        return 41;
    }

    public ItemStack m_8020_(int slot) {
        if (slot < 36) return items.get(slot);
        if (slot < 40) return armor.get(slot - 36);
        // Any slot from 40 up gives the offhand here; Minecraft returns an empty stack past slot
        // 40.
        return f_35976_.get(0);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) {
            items.set(slot, stack);
        } else if (slot < 40) {
            armor.set(slot - 36, stack);
        } else {
            // Any slot past 40 overwrites the offhand; Minecraft ignores it.
            f_35976_.set(0, stack);
        }
    }

    /**
     * Merges into matching stacks (selected slot, offhand, then 0-35), then fills empty slots of
     * 0-35. The stack keeps the leftover; true only if all of it went in, or always in creative,
     * where the leftover is destroyed.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        mergeInto(selected, stack);
        mergeInto(40, stack);
        for (int slot = 0; slot < 36; slot++) mergeInto(slot, stack);
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            if (!items.get(slot).m_41619_()) continue;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(n);
            items.set(slot, placed);
            stack.m_41774_(n);
        }
        if (!stack.m_41619_() && player.m_7500_()) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41619_();
    }

    private void mergeInto(int slot, ItemStack stack) {
        ItemStack target = m_8020_(slot);
        if (stack.m_41619_() || target.m_41619_() || !ItemStack.m_150942_(target, stack)) return;
        int n = Math.min(stack.m_41613_(), target.m_41741_() - target.m_41613_());
        if (n <= 0) return;
        target.m_41764_(target.m_41613_() + n);
        stack.m_41774_(n);
    }

    /** The stand-in's client shares this object with the server, so there is nothing to resync. */
    public void m_6596_() {
    }
}
