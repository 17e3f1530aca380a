// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: here only the config kinds.
package net.minecraftforge.fml.config;

public final class ModConfig {

    /**
     * Forge's Type also has COMMON.
     */
    public enum Type {
        CLIENT,
        SERVER
    }
}
