// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: collects suppliers and registers them when RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {

    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {
    }

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /** Declares modid:name; the supplier runs during the registry event. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> object = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        // Unlike Forge, which throws IllegalArgumentException for a duplicate name, this stub adds
        // the entry again.
        entries.add(new Entry<>(object, sup));
        return object;
    }

    /** Listens for RegisterEvent on the given (mod) bus. */
    public void register(IEventBus bus) {
        // Every RegisterEvent binds all entries into this register's registry, unlike Forge, which
        // posts the event per registry and checks its key.
        bus.addListener(RegisterEvent.class, event -> {
            for (Entry<? extends T> entry : entries) {
                bindEntry(entry);
            }
        });
    }

    private <I extends T> void bindEntry(Entry<I> entry) {
        I value = entry.supplier().get();
        registry.register(entry.object().getId(), value);
        entry.object().bind(value);
    }
}
