/*
 * Stores one server-shop product: a fixed id and item stack with mutable buy and sell prices,
 * converted to and from an NBT compound by save and load. The stored keys "buy" and "sell" differ
 * from the field names, and load must read the same keys save writes.
 */
package com.zallera.smarteconomy.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** One row of the server shop's stock. */
public final class ShopProduct {

    public final UUID id;
    public final ItemStack stack;
    public long buyPrice;
    public long sellPrice;

    public ShopProduct(UUID id, ItemStack stack, long buyPrice, long sellPrice) {
        this.id = id;
        this.stack = stack;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
    }

    /**
     * Prices are written as longs, so the full range of both fields survives a save and load.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128365_("stack", stack.m_41739_(new CompoundTag()));
        tag.m_128356_("buy", buyPrice);
        tag.m_128356_("sell", sellPrice);
        return tag;
    }

    public static ShopProduct load(CompoundTag tag) {
        return new ShopProduct(
                tag.m_128342_("id"),
                ItemStack.m_41712_(tag.m_128469_("stack")),
                tag.m_128454_("buy"),
                tag.m_128454_("sell"));
    }
}
