// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: collects suppliers and registers them when RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {

    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {
    }

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<String, Entry<? extends T>> entries = new LinkedHashMap<>();
    private boolean hooked;
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = Objects.requireNonNull(registry, "registry");
        this.modid = Objects.requireNonNull(modid, "modid");
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /** Declares modid:name; the supplier runs during the registry event. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        Objects.requireNonNull(sup, "supplier");
        if (registered) throw new IllegalStateException("Cannot register new entries after RegisterEvent has been fired: " + name);
        if (entries.containsKey(name)) throw new IllegalArgumentException("Duplicate registration " + modid + ":" + name);
        RegistryObject<I> object = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        entries.put(name, new Entry<>(object, sup));
        return object;
    }

    /** Listens for RegisterEvent on the given (mod) bus. */
    public void register(IEventBus bus) {
        if (hooked) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        hooked = true;
        bus.addListener(RegisterEvent.class, event -> addEntries());
    }

    private void addEntries() {
        if (registered) return;
        registered = true;
        for (Entry<? extends T> entry : entries.values()) {
            bindEntry(entry);
        }
    }

    private <I extends T> void bindEntry(Entry<I> entry) {
        I value = Objects.requireNonNull(entry.supplier().get(), "supplier returned null for " + entry.object().getId());
        registry.register(entry.object().getId(), value);
        entry.object().bind(value);
    }
}
