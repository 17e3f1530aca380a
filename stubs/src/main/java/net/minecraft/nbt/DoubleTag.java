// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: one double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {

    public DoubleTag(double value) {
        super(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeDouble(value.doubleValue());
    }

    @Override
    public long longValue() {
        return (long) Math.floor(value.doubleValue());
    }

    @Override
    public int intValue() {
        return (int) Math.floor(value.doubleValue());
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
