// Stand-in for Minecraft's net.minecraft.core.Holder: a wrapper around a registry value.
package net.minecraft.core;

public interface Holder<T> {

    class Reference<T> implements Holder<T> {
    }
}
