// Stand-in for Minecraft's net.minecraft.tags.TagKey: a tag id within a registry (value object); membership lives on the tagged things.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** Host-internal: e.g. create(minecraft:block, minecraft:logs). */
    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
