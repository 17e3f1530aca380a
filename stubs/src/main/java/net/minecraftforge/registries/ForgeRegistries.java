// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the item and block registries.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    // Each lookup first loads the vanilla constants class, which registers its constants.
    public static final IForgeRegistry<Item> ITEMS = new Registry<>(Items::bootstrap);
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>(Blocks::bootstrap);

    private static final class Registry<T> implements IForgeRegistry<T> {
        private final Runnable bootstrap;
        private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
        private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

        Registry(Runnable bootstrap) {
            this.bootstrap = bootstrap;
        }

        @Override
        public void register(ResourceLocation id, T value) {
            byId.put(id, value);
            byValue.put(value, id);
        }

        @Override
        @Nullable
        public ResourceLocation getKey(T value) {
            bootstrap.run();
            return byValue.get(value);
        }

        @Override
        @Nullable
        public T getValue(ResourceLocation id) {
            bootstrap.run();
            // An unknown id gives null in this stub, unlike Forge, whose item and block registries
            // are defaulted and return air.
            return byId.get(id);
        }

        @Override
        public boolean containsKey(ResourceLocation id) {
            bootstrap.run();
            return byId.containsKey(id);
        }

        @Override
        public Collection<T> getValues() {
            bootstrap.run();
            return Collections.unmodifiableCollection(byId.values());
        }
    }
}
