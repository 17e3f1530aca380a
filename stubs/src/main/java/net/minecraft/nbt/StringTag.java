// Stand-in for Minecraft's net.minecraft.nbt.StringTag: one string (modified UTF-8 on the wire).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag extends Tag {

    private final String value;

    public StringTag(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag t && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always uses double quotes, while Minecraft uses single quotes when the first quote
        // character in the string is a double quote.
        return CompoundTag.quote(value);
    }
}
