package com.zallera.smarteconomy;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Item registrations of the mod. */
public final class EconomyItems {

    /**
     * The namespace here must be the mod id, or the item ids will not line up
     * with the mod's resources.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, SmartEconomy.MODID);

    public static final RegistryObject<Item> MONEY = ITEMS.register("money", MoneyItem::new);

    private EconomyItems() {
    }

    /**
     * This must be called on the mod event bus during construction, before registries are frozen.
     * Otherwise MONEY never gets a value.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
