// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and optional NBT; saved as {id, Count, tag}.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY: the shared empty stack; it always reads as empty whatever is done to it. */
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    /** of: reads {id, Count, tag}; a missing or unknown id gives EMPTY. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        String id = nbt.m_128461_("id");
        Item item = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
        if (item == null || item == Items.AIR) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) {
            stack.tag = nbt.m_128469_("tag").copy();
        }
        return stack.m_41619_() ? f_41583_ : stack;
    }

    /** save: writes id, Count and (when present) tag into {@code into} and returns it. */
    public CompoundTag m_41739_(CompoundTag into) {
        into.m_128359_("id", m_41720_().getId().toString());
        // Count is written as an int in this stub; Minecraft writes it as a byte.
        into.m_128405_("Count", m_41613_());
        if (tag != null) {
            into.m_128365_("tag", tag.copy());
        }
        return into;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == Items.AIR || count <= 0;
    }

    /** getItem: AIR for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    /** getCount: 0 for an empty stack. */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().getMaxStackSize();
    }

    /** is: item identity. */
    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    /** isSameItemSameTags: same item and equal NBT, count ignored. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) {
            return false;
        }
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    /** copy: independent copy with its own NBT; a copy of EMPTY is EMPTY. */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** getHoverName: the custom name (display.Name, JSON) if set, else the item's name for this stack. */
    public Component m_41786_() {
        if (tag != null && tag.m_128441_("display")) {
            Component name = Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"));
            if (name != null) {
                return name;
            }
        }
        return m_41720_().m_7626_(this);
    }
}
