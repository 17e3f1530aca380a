/*
 * Registers the client-only pieces on the mod event bus: the key mapping, which EconomyScreen also
 * checks to close itself, and the always-on-top balance HUD overlay.
 */
package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.SmartEconomy;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Client mod-bus wiring: the key mapping and the HUD overlay.
 */
@Mod.EventBusSubscriber(modid = SmartEconomy.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EconomyKeys {

    /**
     * Defaults to M, binds only while in game, and is listed under the mod's own controls
     * category.
     */
    public static final KeyMapping OPEN = new KeyMapping(
            "key.smarteconomy.open",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_M,
            "key.categories.smarteconomy");

    private EconomyKeys() {}

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // The mapping has to be registered in this event for the game to track and rebind it.
        event.register(OPEN);
    }

    /**
     * Registers the overlay under the id "balance" and draws it through BalanceHud.render.
     */
    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Above everything so neither the hotbar nor any HUD clutter ever hides it.
        event.registerAboveAll("balance", BalanceHud::render);
    }
}
