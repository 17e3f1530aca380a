// Stand-in for Minecraft's net.minecraft.nbt.Tag: base of the plain NBT tree (type id, copy, binary payload).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class Tag {

    public static final byte TAG_END = 0;
    public static final byte TAG_BYTE = 1;
    public static final byte TAG_INT = 3;
    public static final byte TAG_LONG = 4;
    public static final byte TAG_DOUBLE = 6;
    public static final byte TAG_STRING = 8;
    public static final byte TAG_LIST = 9;
    public static final byte TAG_COMPOUND = 10;
    public static final byte TAG_INT_ARRAY = 11;

    /** The NBT type id of this tag. */
    public abstract byte getId();

    /** A deep copy of this tag. */
    public abstract Tag copy();

    /** Writes the payload (no type id, no name); NbtIo reads it back. */
    abstract void write(DataOutput out) throws IOException;
}
