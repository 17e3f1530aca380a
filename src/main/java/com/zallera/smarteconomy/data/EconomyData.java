/*
 * Keeps the whole server's economy in one saved-data object: accounts, shop products, player
 * shops, auctions, undelivered items and the payday countdown. get obtains it from the server's
 * data storage, passing load and the constructor under FILE_NAME. Callers read and change the
 * public collections directly, and the lookup helpers scan them linearly. Saving writes each
 * collection as a list, and load rebuilds them, discarding products, auctions and mailbox items
 * whose stacks are empty.
 */
package com.zallera.smarteconomy.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * All server-wide state: accounts, shop, player shops, auctions and the undeliverable-goods mailbox.
 * One {@link SavedData} per server.
 */
public class EconomyData extends SavedData {

    /**
     * Name under which get stores and looks up this data.
     */
    private static final String FILE_NAME = "smarteconomy";

    /**
     * Insertion-ordered maps and lists are saved in iteration order and reloaded in that order, so
     * their ordering survives a save and load.
     */
    public final Map<UUID, Account> accounts = new LinkedHashMap<>();
    public final List<ShopProduct> products = new ArrayList<>();
    /**
     * One shop per owner UUID; load keys each shop by its owner, so a later duplicate replaces an
     * earlier one.
     */
    public final Map<UUID, PlayerShop> shops = new LinkedHashMap<>();
    public final List<Auction> auctions = new ArrayList<>();
    public final Map<UUID, List<ItemStack>> mailbox = new HashMap<>();
    /** Ticks until the next automatic payday; -1 = not started yet. */
    public int ticksUntilPayday = -1;

    public static EconomyData get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(EconomyData::load, EconomyData::new, FILE_NAME);
    }

    @Nullable public Account account(UUID uuid) {
        return accounts.get(uuid);
    }

    /**
     * Case-insensitive match using root-locale lowercasing; if two names collide, the first
     * account in insertion order wins.
     */
    @Nullable public Account accountByName(String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        for (Account account : accounts.values()) {
            if (account.ownerName.toLowerCase(Locale.ROOT).equals(wanted)) return account;
        }
        return null;
    }

    /**
     * Exact, case-sensitive comparison across every account.
     */
    public boolean numberTaken(String number) {
        return accounts.values().stream().anyMatch(account -> account.number.equals(number));
    }

    /**
     * Linear search; returns null when no auction has this id.
     */
    @Nullable public Auction auction(UUID id) {
        for (Auction auction : auctions) {
            if (auction.id.equals(id)) return auction;
        }
        return null;
    }

    @Nullable public ShopProduct product(UUID id) {
        for (ShopProduct p : products) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    private static EconomyData load(CompoundTag tag) {
        EconomyData data = new EconomyData();
        ListTag accountList = tag.m_128437_("accounts", 10);
        for (int i = 0; i < accountList.size(); i++) {
            Account account = Account.load(accountList.m_128728_(i));
            // Accounts are keyed by their stored owner, not by their position in the list.
            data.accounts.put(account.owner, account);
        }
        ListTag productList = tag.m_128437_("products", 10);
        for (int i = 0; i < productList.size(); i++) {
            ShopProduct p = ShopProduct.load(productList.m_128728_(i));
            if (!p.stack.m_41619_()) data.products.add(p); // a product whose item vanished is dropped
        }
        ListTag shopList = tag.m_128437_("shops", 10);
        for (int i = 0; i < shopList.size(); i++) {
            PlayerShop s = PlayerShop.load(shopList.m_128728_(i));
            data.shops.put(s.owner, s);
        }
        ListTag auctionList = tag.m_128437_("auctions", 10);
        for (int i = 0; i < auctionList.size(); i++) {
            Auction auction = Auction.load(auctionList.m_128728_(i));
            // Same rule for auctions: one whose item loads as empty is left out.
            if (!auction.item.m_41619_()) data.auctions.add(auction);
        }
        ListTag mail = tag.m_128437_("mailbox", 10);
        for (int i = 0; i < mail.size(); i++) {
            CompoundTag entry = mail.m_128728_(i);
            List<ItemStack> stacks = new ArrayList<>();
            ListTag items = entry.m_128437_("items", 10);
            for (int j = 0; j < items.size(); j++) {
                ItemStack s = ItemStack.m_41712_(items.m_128728_(j));
                // Empty stacks are skipped, yet the owner still gets an entry even if its list
                // ends up empty.
                if (!s.m_41619_()) stacks.add(s);
            }
            data.mailbox.put(entry.m_128342_("owner"), stacks);
        }
        // A missing key gives -1, the same not-started value as the field default.
        data.ticksUntilPayday = tag.m_128441_("ticksUntilPayday") ? tag.m_128451_("ticksUntilPayday") : -1;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag accountList = new ListTag();
        accounts.values().forEach(account -> accountList.add(account.save()));
        tag.m_128365_("accounts", accountList);

        ListTag productList = new ListTag();
        products.forEach(p -> productList.add(p.save()));
        tag.m_128365_("products", productList);

        ListTag shopList = new ListTag();
        shops.values().forEach(s -> shopList.add(s.save()));
        tag.m_128365_("shops", shopList);

        ListTag auctionList = new ListTag();
        auctions.forEach(auction -> auctionList.add(auction.save()));
        tag.m_128365_("auctions", auctionList);

        ListTag mail = new ListTag();
        mailbox.forEach((owner, stacks) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("owner", owner);
            ListTag items = new ListTag();
            stacks.forEach(s -> items.add(s.m_41739_(new CompoundTag())));
            entry.m_128365_("items", items);
            mail.add(entry);
        });
        tag.m_128365_("mailbox", mail);

        // Always written, so once saved the value is restored exactly, including -1.
        tag.m_128405_("ticksUntilPayday", ticksUntilPayday);
        return tag;
    }
}
