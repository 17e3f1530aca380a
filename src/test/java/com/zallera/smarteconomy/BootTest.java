/*
 * Checks what booting the mod registers: the money item as smarteconomy:money and a MoneyItem, the
 * server and client config specs, the open key mapping and the balance overlay. It then starts a
 * server in a temporary folder, joins Alice, and sends a TOP REQUEST through EconomyNetwork. This
 * proves the channel carries the request to the server and a TOP SyncPacket back.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallera.smarteconomy.client.EconomyKeys;
import com.zallera.smarteconomy.network.ActionPacket;
import com.zallera.smarteconomy.network.EconomyNetwork;
import com.zallera.smarteconomy.network.SyncPacket;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class BootTest {

    /**
     * Each test instance boots its own Host, and the server is stopped after each test.
     */
    private final Host host = Host.boot();

    @AfterEach
    void stop() {
        host.stopServer();
    }

    @Test
    void constructorRegistersItemChannelConfigsKeyAndOverlay(@TempDir Path world) {
        assertEquals(ResourceLocation.fromNamespaceAndPath("smarteconomy", "money"),
                ForgeRegistries.ITEMS.getKey(EconomyItems.MONEY.get()));
        assertInstanceOf(MoneyItem.class, EconomyItems.MONEY.get());
        assertEquals(EconomyConfig.SERVER_SPEC, host.context.getConfigs().get(ModConfig.Type.SERVER));
        assertEquals(EconomyConfig.CLIENT_SPEC, host.context.getConfigs().get(ModConfig.Type.CLIENT));
        assertTrue(host.minecraft.keyMappings.contains(EconomyKeys.OPEN));
        assertTrue(host.minecraft.overlays.containsKey("balance"));

        // Both packets travel the channel: a request to the server, and its answer back.
        host.startServer(world.toFile());
        ServerPlayer player = host.join("Alice");
        CompoundTag data = new CompoundTag();
        data.m_128359_("kind", "TOP");
        // Packets from joining are cleared so only the answer to this request is looked for.
        player.packets.clear();
        EconomyNetwork.sendToServer(ActionPacket.Action.REQUEST, data);
        assertTrue(player.packets.stream().anyMatch(p -> p instanceof SyncPacket s && s.kind() == SyncPacket.Kind.TOP));
    }
}
