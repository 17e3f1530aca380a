package com.zallera.smarteconomy;

import com.zallera.smarteconomy.network.EconomyNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge entry point: registers the items, the network channel and the server and client configs.
 */
@Mod(SmartEconomy.MODID)
public class SmartEconomy {

    public static final String MODID = "smarteconomy";

    /**
     * Forge passes in the loading context. Items must be registered on the mod event bus during
     * construction.
     */
    public SmartEconomy(FMLJavaModLoadingContext context) {
        EconomyItems.register(context.getModEventBus());
        // The network channel is registered once at startup, before any sync packet can be sent.
        EconomyNetwork.register();

        // The server config holds the limits that ShopService reads, such as MAX_PRICE and
        // MAX_LISTINGS.
        context.registerConfig(ModConfig.Type.SERVER, EconomyConfig.SERVER_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, EconomyConfig.CLIENT_SPEC);
    }
}
