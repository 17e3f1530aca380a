// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: a "namespace:path" id (value class).
package net.minecraft.resources;

public final class ResourceLocation {

    private final String namespace;
    private final String path;

    /** Host-internal. */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Forge 47.3+ backport of the 1.21 factory. */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** Host-internal: parses "ns:path" (as toString writes it). */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // A string with no colon throws here, since indexOf gives -1; Minecraft's parsing falls
        // back to the minecraft namespace instead.
        return new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
