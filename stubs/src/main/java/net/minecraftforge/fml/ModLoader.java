// Stand-in for Forge's net.minecraftforge.fml.ModLoader: here only the host helper that wires @Mod.EventBusSubscriber classes.
package net.minecraftforge.fml;

import java.util.Arrays;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {

    /**
     * Host-internal: registers every class carrying @Mod.EventBusSubscriber whose value() includes dist
     * on MinecraftForge.EVENT_BUS (Bus.FORGE) or on modBus (Bus.MOD).
     * Classes without the annotation are skipped.
     */
    public static void registerSubscribers(Iterable<Class<?>> classes, IEventBus modBus, Dist dist) {
        for (Class<?> cls : classes) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            // modid() goes unchecked here; Forge matches it against the loading mod.
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(cls);
        }
    }
}
