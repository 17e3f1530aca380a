// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: a typed key (each one is made once, so identity is its equality here).
package net.minecraft.resources;

public final class ResourceKey<T> {

    /** Host-internal: the key for {@code location} in the registry named {@code registry}. */
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        // Both arguments are ignored and every call gives a new key; Minecraft interns one key per
        // pair.
        return new ResourceKey<>();
    }
}
