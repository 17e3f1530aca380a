// Stand-in for Forge's net.minecraftforge.fml.config.IConfigSpec: a config specification the host can load.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {

    /** Host-internal: every value takes its default and becomes readable. */
    void load();

    /** Host-internal: values become unreadable again (as after a server stops). */
    void unload();

    /** Host-internal. */
    boolean isLoaded();
}
