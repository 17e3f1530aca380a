// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: one byte (booleans are stored as 0/1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {

    public ByteTag(byte value) {
        super(value);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(value.byteValue());
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
