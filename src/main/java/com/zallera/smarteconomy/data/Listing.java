/*
 * Holds one shop listing: a fixed id and item stack with a mutable quantity and price, written to
 * and rebuilt from an NBT compound by save and load. The keys written by save must match those
 * read by load.
 */
package com.zallera.smarteconomy.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** An item on a player shop's shelf. */
public final class Listing {

    public final UUID id;
    public final ItemStack item;
    public int quantity;
    public long price;

    public Listing(UUID id, ItemStack item, int quantity, long price) {
        this.id = id;
        this.item = item;
        this.quantity = quantity;
        this.price = price;
    }

    /**
     * The stack is written as a nested compound, so its own tag data travels with the listing.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128365_("item", item.m_41739_(new CompoundTag()));
        tag.m_128405_("quantity", quantity);
        tag.m_128356_("price", price);
        return tag;
    }

    public static Listing load(CompoundTag tag) {
        return new Listing(
                tag.m_128342_("id"),
                ItemStack.m_41712_(tag.m_128469_("item")),
                tag.m_128451_("quantity"),
                tag.m_128454_("price"));
    }
}
