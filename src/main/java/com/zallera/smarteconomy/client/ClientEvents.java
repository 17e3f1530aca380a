package com.zallera.smarteconomy.client;

import com.zallera.smarteconomy.SmartEconomy;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client Forge-bus wiring: the open key, and dropping the cached account on leaving a world.
 */
@Mod.EventBusSubscriber(modid = SmartEconomy.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Checked at END only, so presses are read once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        // With a screen open the key reaches EconomyScreen.keyPressed instead, which closes it.
        while (EconomyKeys.OPEN.m_90859_()) {
            // Opens only when f_91080_ is null and f_91074_ is set; a second press in the same
            // tick finds the screen open and does nothing.
            if (Minecraft.m_91087_().f_91080_ == null && Minecraft.m_91087_().f_91074_ != null)
                Minecraft.m_91087_().m_91152_(new EconomyScreen());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientEconomy.clear();
    }
}
