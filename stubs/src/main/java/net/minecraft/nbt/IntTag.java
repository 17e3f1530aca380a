// Stand-in for Minecraft's net.minecraft.nbt.IntTag: one 32-bit int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {

    public IntTag(int value) {
        super(value);
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(value.intValue());
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
