/*
 * Runs the server side of two trading systems: a catalogue of products that only players passing
 * the m_20310_(2) check can add or remove, which other players buy from and sell to, and one shop
 * per player whose listings other players buy. Each operation loads the shared EconomyData and
 * validates its input, sending failure feedback and returning early when a check fails. It then
 * changes accounts, products or listings and calls m_77762_ on the data, and finally hands out
 * items, plays a sound and syncs the affected account. Catalogue and market changes are pushed to
 * every client as SHOP or MARKET sync packets built from the full product list or the full shop
 * map. The inventory helpers at the end count, remove and give items in chunks no larger than one
 * stack.
 */
package com.zallera.smarteconomy;

import com.zallera.smarteconomy.data.Account;
import com.zallera.smarteconomy.data.EconomyData;
import com.zallera.smarteconomy.data.Listing;
import com.zallera.smarteconomy.data.PlayerShop;
import com.zallera.smarteconomy.data.ShopProduct;
import com.zallera.smarteconomy.data.TxType;
import com.zallera.smarteconomy.network.EconomyNetwork;
import com.zallera.smarteconomy.network.SyncPacket;
import com.zallera.smarteconomy.network.ToastStyle;

import java.util.UUID;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The admin-run {@link #addProduct shop} and the player-run {@link #listItem market}.
 */
public final class ShopService {

    /** Most bundles a player can order in one click. */
    public static final int MAX_BUNDLES = 64;

    /**
     * Length bounds for a shop name after it is processed and trimmed; both ends are inclusive, so
     * names of 3 and 24 characters pass and names of 2 or 25 fail.
     */
    public static final int SHOP_NAME_MIN = 3;
    public static final int SHOP_NAME_MAX = 24;

    /**
     * Cap on a listing's total quantity; listItem refuses any merge that would push a listing
     * above it.
     */
    private static final int MAX_LISTING_QUANTITY = 1_000_000;
    /**
     * Slot index that isSellSlot accepts besides 0 to 35, so slots 36 to 39 and anything past 40
     * are never counted or taken when selling.
     */
    private static final int OFFHAND_SLOT = 40;

    private ShopService() {}

    // -------------------------------------------------------------------------
    // Admin shop
    // -------------------------------------------------------------------------

    /** Adds the held stack to the shop. A buy or sell price of 0 means "not offered". */
    public static void addProduct(ServerPlayer admin, long buyPrice, long sellPrice) {
        // Players who fail the level-2 m_20310_ check get the admin_only error and nothing is
        // changed.
        if (!admin.m_20310_(2)) {
            EconomyService.feedback(admin, false, Component.m_237115_("smarteconomy.error.admin_only"));
            return;
        }
        // The main-hand stack is the product template, and its count becomes the number of items
        // in one bundle.
        ItemStack held = admin.m_21205_();
        if (held.m_41619_()) {
            EconomyService.feedback(admin, false, Component.m_237115_("smarteconomy.error.hold_item"));
            return;
        }
        long max = EconomyConfig.MAX_PRICE.get();
        // Each price must lie in 0..MAX_PRICE and at least one must be positive, so a product can
        // be buy-only, sell-only or both, but never neither.
        if (buyPrice < 0 || sellPrice < 0 || buyPrice > max || sellPrice > max || (buyPrice == 0 && sellPrice == 0)) {
            EconomyService.feedback(admin, false, Component.m_237115_("smarteconomy.error.bad_price"));
            return;
        }

        MinecraftServer server = admin.f_8924_;
        EconomyData data = EconomyData.get(server);
        // Each product gets a fresh random id; buy, sell and remove all look it up by that id.
        data.products.add(new ShopProduct(UUID.randomUUID(), held.m_41777_(), buyPrice, sellPrice));
        data.m_77762_();
        EconomyService.feedback(admin, true,
                Component.m_237110_("smarteconomy.feedback.product_added", describe(held, held.m_41613_())));
        // Every client receives the whole refreshed catalogue rather than only the added product.
        broadcastShop(server);
    }

    public static void removeProduct(ServerPlayer admin, UUID productId) {
        if (!admin.m_20310_(2)) {
            EconomyService.feedback(admin, false, Component.m_237115_("smarteconomy.error.admin_only"));
            return;
        }
        EconomyData data = EconomyData.get(admin.f_8924_);
        // removeIf returns false for an unknown id, and in that case nothing is saved, no feedback
        // is sent and nothing is broadcast.
        if (data.products.removeIf(product -> product.id.equals(productId))) {
            data.m_77762_();
            EconomyService.feedback(admin, true, Component.m_237115_("smarteconomy.feedback.product_removed"));
            broadcastShop(admin.f_8924_);
        }
    }

    /** Buys {@code bundles} bundles of a product in one transaction. */
    public static void buyProduct(ServerPlayer player, UUID productId, int bundles) {
        EconomyData data = EconomyData.get(player.f_8924_);
        ShopProduct product = data.product(productId);
        Account account = EconomyService.requireAccount(player);
        // An unknown product id or a missing account ends the call here without any feedback from
        // this method.
        if (product == null || account == null) {
            return;
        }
        if (product.buyPrice <= 0) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.not_for_sale"));
            return;
        }

        // Clamps the request into 1..MAX_BUNDLES, so 0 or a negative number buys one bundle and
        // 500 buys 64; for example, a price of 250 with 3 bundles costs 750.
        bundles = Math.max(1, Math.min(MAX_BUNDLES, bundles));
        long cost = product.buyPrice * bundles;
        if (account.balance < cost) {
            EconomyService.feedback(player, false,
                    Component.m_237110_("smarteconomy.error.not_enough", EconomyService.money(account.balance)));
            return;
        }

        // Debit before granting; items that do not fit are dropped next to the player.
        int units = product.stack.m_41613_() * bundles;
        // units is the product stack's count times the bundles, so a 16-item product bought 4
        // times gives 64 items; this count also goes into the transaction detail.
        account.change(-cost, TxType.SHOP_BUY, describe(product.stack, units));
        data.m_77762_();

        give(player, product.stack, units);
        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.4f);
        EconomyService.feedback(player, true,
                Component.m_237110_("smarteconomy.feedback.bought", describe(product.stack, units), EconomyService.money(cost)));
        EconomyService.syncAccount(player);
    }

    /**
     * Sells bundles of a product for its sell price, or every whole bundle the player holds
     * when {@code all} is set. Items are taken from the main inventory, hotbar and offhand.
     */
    public static void sellProduct(ServerPlayer player, UUID productId, int bundles, boolean all) {
        EconomyData data = EconomyData.get(player.f_8924_);
        ShopProduct product = data.product(productId);
        Account account = EconomyService.requireAccount(player);
        if (product == null || account == null) {
            return;
        }
        if (product.sellPrice <= 0) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.not_buying"));
            return;
        }

        int perBundle = product.stack.m_41613_();
        // Only whole bundles count: 70 matching items with a 32-item bundle make 2 bundles, and
        // the 6 left over are neither sold nor taken.
        int held = countMatching(player, product.stack) / perBundle;
        // When all is set the requested number is ignored and every whole bundle is sold;
        // otherwise the request is raised to at least 1 and capped at the bundles held.
        int sellBundles = all ? held : Math.min(Math.max(1, bundles), held);
        if (sellBundles <= 0) {
            EconomyService.feedback(player, false,
                    Component.m_237110_("smarteconomy.error.nothing_to_sell", describe(product.stack, perBundle)));
            return;
        }

        int units = sellBundles * perBundle;
        // Items leave the inventory before the account is credited; units never exceeds the total
        // countMatching found, so removeMatching can take all of it from the same slots.
        removeMatching(player, product.stack, units);
        long payout = product.sellPrice * sellBundles;
        account.change(payout, TxType.SHOP_SELL, describe(product.stack, units));
        data.m_77762_();

        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.1f);
        EconomyService.feedback(player, true,
                Component.m_237110_("smarteconomy.feedback.sold", describe(product.stack, units), EconomyService.money(payout)));
        EconomyService.syncAccount(player);
    }

    // -------------------------------------------------------------------------
    // Player market
    // -------------------------------------------------------------------------

    public static void createShop(ServerPlayer player, String name) {
        if (EconomyService.requireAccount(player) == null) {
            return; // no account yet
        }
        // A null name is treated as empty, passed through SharedConstants.m_136190_ and trimmed,
        // and so fails the length check.
        String clean = SharedConstants.m_136190_(name == null ? "" : name).trim();
        if (clean.length() < SHOP_NAME_MIN || clean.length() > SHOP_NAME_MAX) {
            EconomyService.feedback(player, false,
                    Component.m_237110_("smarteconomy.error.shop_name", SHOP_NAME_MIN, SHOP_NAME_MAX));
            return;
        }

        EconomyData data = EconomyData.get(player.f_8924_);
        // Shops are keyed by the owner's UUID, so calling this again only renames the existing
        // shop and leaves its listings in place.
        PlayerShop existing = data.shops.get(player.m_20148_());
        if (existing == null) {
            data.shops.put(player.m_20148_(), new PlayerShop(player.m_20148_(), player.m_36316_().getName(), clean));
            EconomyService.feedback(player, true,
                    Component.m_237110_("smarteconomy.feedback.shop_created", clean));
        } else {
            existing.name = clean;
            EconomyService.feedback(player, true,
                    Component.m_237110_("smarteconomy.feedback.shop_renamed", clean));
        }
        data.m_77762_();
        broadcastMarket(player.f_8924_);
    }

    /** Lists up to {@code quantity} of the held stack; re-listing the same item at the same price merges. */
    public static void listItem(ServerPlayer player, int quantity, long price) {
        EconomyData data = EconomyData.get(player.f_8924_);
        PlayerShop shop = data.shops.get(player.m_20148_());
        if (shop == null) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.no_shop"));
            return;
        }
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.hold_item"));
            return;
        }
        if (price <= 0 || price > EconomyConfig.MAX_PRICE.get()) {
            EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.bad_price"));
            return;
        }

        // The quantity is clamped to 1..held count, so asking for 100 while holding 40 lists 40.
        quantity = Math.max(1, Math.min(quantity, held.m_41613_()));
        ItemStack listedItem = held.m_41777_();
        listedItem.m_41764_(1); // display copy: one item represents the lot

        // Re-listing the same item at the same price merges into the existing entry.
        Listing merge = null;
        for (Listing listing : shop.listings) {
            // A merge needs an equal price and an m_150942_ match between the stored item and the
            // one-item copy.
            if (listing.price == price && ItemStack.m_150942_(listing.item, listedItem)) {
                merge = listing;
                break;
            }
        }
        // The listing cap applies only when a new entry would be added, so merging into a full
        // shop still succeeds.
        if (merge == null && shop.listings.size() >= EconomyConfig.MAX_LISTINGS.get()) {
            EconomyService.feedback(player, false,
                    Component.m_237110_("smarteconomy.error.shop_full", EconomyConfig.MAX_LISTINGS.get()));
            return;
        }
        if (merge != null) {
            // Written as a subtraction so the check itself cannot overflow: a listing at 999,990
            // accepts 10 more but refuses 20.
            if (merge.quantity > MAX_LISTING_QUANTITY - quantity) {
                EconomyService.feedback(player, false, Component.m_237115_("smarteconomy.error.bad_amount"));
                return;
            }
            merge.quantity += quantity;
        } else {
            shop.listings.add(new Listing(UUID.randomUUID(), listedItem, quantity, price));
        }
        // The listed amount is taken from the held stack only after every check has passed.
        held.m_41774_(quantity);
        data.m_77762_();

        EconomyService.feedback(player, true,
                Component.m_237110_("smarteconomy.feedback.listed", describe(listedItem, quantity), EconomyService.money(price)));
        broadcastMarket(player.f_8924_);
    }

    /** Takes a listing off the market and hands its whole quantity back. */
    public static void unlist(ServerPlayer player, UUID listingId) {
        EconomyData data = EconomyData.get(player.f_8924_);
        PlayerShop shop = data.shops.get(player.m_20148_());
        // Only the caller's own shop is searched, so an id from another player's shop is ignored
        // without feedback.
        Listing listing = shop == null ? null : shop.listing(listingId);
        if (listing == null) {
            return;
        }
        shop.listings.remove(listing);
        // The whole remaining quantity is rebuilt from the one-item display copy and handed back
        // by give in full stacks.
        give(player, listing.item, listing.quantity);
        data.m_77762_();

        EconomyService.feedback(player, true,
                Component.m_237110_("smarteconomy.feedback.unlisted", describe(listing.item, listing.quantity)));
        broadcastMarket(player.f_8924_);
    }

    /** Buys part (or all) of a listing; an online seller also gets a toast and a chime. */
    public static void buyListing(ServerPlayer buyer, UUID shopId, UUID listingId, int quantity) {
        MinecraftServer server = buyer.f_8924_;
        EconomyData data = EconomyData.get(server);
        PlayerShop shop = data.shops.get(shopId);
        Listing listing = shop == null ? null : shop.listing(listingId);
        if (listing == null) {
            EconomyService.feedback(buyer, false, Component.m_237115_("smarteconomy.error.sold_out"));
            return;
        }
        // The self-purchase check runs after the lookup, so a missing listing reports sold_out
        // even in the buyer's own shop.
        if (shopId.equals(buyer.m_20148_())) {
            EconomyService.feedback(buyer, false, Component.m_237115_("smarteconomy.error.own_shop"));
            return;
        }
        Account buyerAccount = EconomyService.requireAccount(buyer);
        // The seller account is looked up by shop id, which is the owner's UUID because createShop
        // keys shops that way.
        Account sellerAccount = data.account(shopId);
        if (buyerAccount == null || sellerAccount == null) {
            return;
        }

        // The quantity is clamped to 1..remaining, so asking for more than is left buys the rest
        // of the listing.
        quantity = Math.max(1, Math.min(quantity, listing.quantity));
        long cost;
        try {
            // multiplyExact throws instead of wrapping, so a total beyond long range is refused
            // with bad_amount rather than becoming a negative cost.
            cost = Math.multiplyExact(listing.price, quantity);
        } catch (ArithmeticException tooBig) {
            EconomyService.feedback(buyer, false, Component.m_237115_("smarteconomy.error.bad_amount"));
            return;
        }
        if (buyerAccount.balance < cost) {
            EconomyService.feedback(buyer, false,
                    Component.m_237110_("smarteconomy.error.not_enough", EconomyService.money(buyerAccount.balance)));
            return;
        }

        Component name = describe(listing.item, quantity);
        // The buyer's debit and the seller's credit are booked together before any item moves, and
        // each detail text names the other party.
        buyerAccount.change(-cost, TxType.MARKET_BUY, Component.m_237110_("smarteconomy.detail.from", name, shop.ownerName));
        sellerAccount.change(cost, TxType.MARKET_SALE, Component.m_237110_("smarteconomy.detail.to", name, buyerAccount.ownerName));
        listing.quantity -= quantity;
        // A listing that is bought out is removed; a partial purchase leaves the rest up at the
        // same price.
        if (listing.quantity <= 0) {
            shop.listings.remove(listing);
        }
        data.m_77762_();

        // Items are handed out after the booking is saved, so a buyer with a full inventory gets
        // them dropped nearby.
        give(buyer, listing.item, quantity);
        buyer.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.4f);
        EconomyService.feedback(buyer, true,
                Component.m_237110_("smarteconomy.feedback.bought", name, EconomyService.money(cost)));
        EconomyService.syncAccount(buyer);

        // The seller is looked up on the server by shopId; a null result skips the toast, sound
        // and account sync.
        ServerPlayer seller = server.m_6846_().m_11259_(shopId);
        if (seller != null) { // offline sellers still have the payment booked to their account
            EconomyService.toast(seller, ToastStyle.MONEY_IN,
                    Component.m_237115_("smarteconomy.toast.sale.title"),
                    Component.m_237110_("smarteconomy.toast.sale.message", buyerAccount.ownerName, name, EconomyService.money(cost)));
            seller.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.7f, 1.3f);
            EconomyService.syncAccount(seller);
        }
        broadcastMarket(server);
    }

    // -------------------------------------------------------------------------
    // Synchronization
    // -------------------------------------------------------------------------

    public static CompoundTag shopPayload(EconomyData data) {
        ListTag products = new ListTag();
        // Each product's save output goes into one list under "products", so clients always get
        // the whole catalogue.
        data.products.forEach(product -> products.add(product.save()));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("products", products);
        return tag;
    }

    public static CompoundTag marketPayload(EconomyData data) {
        ListTag shops = new ListTag();
        // Each shop's save output goes into the "shops" list, in the order the map's values
        // iterate.
        data.shops.values().forEach(shop -> shops.add(shop.save()));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("shops", shops);
        return tag;
    }

    public static void broadcastShop(MinecraftServer server) {
        EconomyNetwork.sendToAll(server, SyncPacket.Kind.SHOP, shopPayload(EconomyData.get(server)));
    }

    public static void broadcastMarket(MinecraftServer server) {
        EconomyNetwork.sendToAll(server, SyncPacket.Kind.MARKET, marketPayload(EconomyData.get(server)));
    }

    // -------------------------------------------------------------------------
    // Inventory helpers
    // -------------------------------------------------------------------------

    /** "12× Diamond": the count followed by the stack's display name. */
    public static Component describe(ItemStack stack, int count) {
        // Uses the count passed in, not the stack's own count, so one-item display copies can
        // still show a quantity such as "40× ".
        return Component.m_237113_(count + "× ").m_7220_(stack.m_41786_());
    }

    /** Hands items to the player in stack-correct chunks; leftovers drop at their feet. */
    public static void give(ServerPlayer player, ItemStack template, int count) {
        // Keeps the chunk size at least 1 so the loop always makes progress.
        int maxStack = Math.max(1, template.m_41741_()); // ender pearls and the like stack to 16
        while (count > 0) {
            ItemStack chunk = template.m_41777_();
            chunk.m_41764_(Math.min(count, maxStack));
            // Example: 100 items of a kind that stacks to 16 make six chunks of 16 and one of 4.
            count -= chunk.m_41613_();
            // A chunk is dropped only when the insert reports failure and the chunk still holds
            // items.
            if (!player.m_150109_().m_36054_(chunk) && !chunk.m_41619_()) {
                player.m_36176_(chunk, false); // inventory full -> the items fall next to the player
            }
        }
    }

    private static boolean isSellSlot(int slot) {
        return slot < 36 || slot == OFFHAND_SLOT; // main inventory + hotbar + offhand
    }

    private static int countMatching(ServerPlayer player, ItemStack template) {
        Inventory inventory = player.m_150109_();
        int total = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack slotStack = inventory.m_8020_(slot);
            // Only stacks matching the template under m_150942_ are counted.
            if (isSellSlot(slot) && ItemStack.m_150942_(slotStack, template)) {
                total += slotStack.m_41613_();
            }
        }
        return total;
    }

    private static void removeMatching(ServerPlayer player, ItemStack template, int count) {
        Inventory inventory = player.m_150109_();
        // Takes from the lowest matching slot index first and stops once count reaches zero, so
        // the offhand at slot 40 is emptied last.
        for (int slot = 0; slot < inventory.m_6643_() && count > 0; slot++) {
            ItemStack slotStack = inventory.m_8020_(slot);
            if (isSellSlot(slot) && ItemStack.m_150942_(slotStack, template)) {
                int taken = Math.min(count, slotStack.m_41613_());
                slotStack.m_41774_(taken);
                count -= taken;
            }
        }
        // Called once, after every affected slot has been shrunk.
        inventory.m_6596_();
    }
}
