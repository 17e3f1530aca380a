// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: a (registry, location) pair used as a typed key.
package net.minecraft.resources;

public final class ResourceKey<T> {

    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** Host-internal: the key for {@code location} in the registry named {@code registry}. */
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new ResourceKey<>(registry, location);
    }
}
