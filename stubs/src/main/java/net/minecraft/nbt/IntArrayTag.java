// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: an int[] (UUIDs are stored as int[4]).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag extends Tag {

    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    public int[] toIntArray() {
        return value;
    }

    public int size() {
        return value.length;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayTag copy() {
        // Returns this tag, so the copy shares the int[]; Minecraft's IntArrayTag.copy makes a new
        // tag over a cloned array.
        return this;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) {
            out.writeInt(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(value[i]);
        }
        return sb.append(']').toString();
    }
}
