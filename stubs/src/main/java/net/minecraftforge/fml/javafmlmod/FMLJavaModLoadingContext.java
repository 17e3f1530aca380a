// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: gives the mod its bus and records its configs.
package net.minecraftforge.fml.javafmlmod;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {

    private final IEventBus modBus;
    private final Map<ModConfig.Type, IConfigSpec<?>> configs = new EnumMap<>(ModConfig.Type.class);

    /** Host-internal: the launcher builds one per mod and passes it to the @Mod constructor. */
    public FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Records the spec. */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        // Unlike Forge, the spec is only stored; no ModConfig or config file is made.
        configs.put(type, spec);
    }

    /** Host-internal: the registered specs by type. */
    public Map<ModConfig.Type, IConfigSpec<?>> getConfigs() {
        return configs;
    }
}
