// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: common base of the number tags so getters accept any number type.
package net.minecraft.nbt;

public abstract class NumericTag extends Tag {

    final Number value;

    NumericTag(Number value) {
        this.value = value;
    }

    public long longValue() {
        return value.longValue();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    public int intValue() {
        return (int) longValue();
    }

    /** Number tags never change, so the copy is the tag itself. */
    @Override
    public NumericTag copy() {
        return this;
    }

    /** Equal to a tag of the same type and value (the boxed types differ between the tag types). */
    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
