// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: common base of the number tags so getters accept any number type.
package net.minecraft.nbt;

public abstract class NumericTag extends Tag {

    public abstract long longValue();

    public abstract double doubleValue();

    public int intValue() {
        return (int) longValue();
    }
}
