// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: an id <-> value registry.
package net.minecraftforge.registries;

import java.util.Collection;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    /** Adds {@code value} under {@code id}. */
    void register(ResourceLocation id, T value);

    @Nullable
    ResourceLocation getKey(T value);

    @Nullable
    T getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    /** All values in registration order. */
    Collection<T> getValues();
}
