/*
 * Represents a player's shop as the owner's id, stored owner name and shop name plus an ordered
 * list of Listing objects. save writes the shop and each listing, through Listing.save, into one
 * compound, and load rebuilds them in the same order. The list is public and mutable, so callers
 * add and remove listings directly.
 */
package com.zallera.smarteconomy.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** One player's shop: their listings, with the owner's name stored alongside. */
public final class PlayerShop {

    public final UUID owner;
    public String ownerName;
    public String name;
    public final List<Listing> listings = new ArrayList<>();

    public PlayerShop(UUID owner, String ownerName, String name) {
        this.owner = owner;
        this.ownerName = ownerName;
        this.name = name;
    }

    /**
     * Linear scan returning the first listing whose id matches, or null when none does; with
     * duplicate ids the later ones are never returned here.
     */
    @Nullable
    public Listing listing(UUID id) {
        for (Listing listing : listings) {
            if (listing.id.equals(id)) {
                return listing;
            }
        }
        return null;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("owner", owner);
        tag.m_128359_("ownerName", ownerName);
        tag.m_128359_("name", name);
        // Listings are written in list order, so load restores the shelf in the same order.
        ListTag list = new ListTag();
        for (Listing listing : listings) {
            list.add(listing.save());
        }
        tag.m_128365_("listings", list);
        return tag;
    }

    public static PlayerShop load(CompoundTag tag) {
        PlayerShop shop = new PlayerShop(
                tag.m_128342_("owner"), tag.m_128461_("ownerName"), tag.m_128461_("name"));
        // 10 is the NBT compound tag type
        ListTag list = tag.m_128437_("listings", 10);
        // Each element is rebuilt by Listing.load and appended in stored order.
        for (int i = 0; i < list.size(); i++) {
            shop.listings.add(Listing.load(list.m_128728_(i)));
        }
        return shop;
    }
}
