// Stand-in for Minecraft's net.minecraft.nbt.LongTag: one 64-bit long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {

    public LongTag(long value) {
        super(value);
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeLong(value.longValue());
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
