// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: the single binary NBT form used by packets and world saves.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.annotation.Nullable;

public final class NbtIo {

    /** Writes a named root compound: type byte 10, an empty name, then the payload. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    /** Reads what {@link #write(CompoundTag, DataOutput)} wrote. */
    public static CompoundTag read(DataInput in) throws IOException {
        // The root's type byte is read and dropped, so any root is parsed as a compound;
        // Minecraft's NbtIo.read throws IOException for a root that is not a compound.
        in.readByte();
        in.readUTF();
        return readCompound(in);
    }

    /** Writes the tag to the file. */
    public static void write(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            write(tag, out);
        }
    }

    /** Reads a file written by {@link #write(CompoundTag, File)}; null when the file does not exist. */
    @Nullable
    public static CompoundTag read(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return read(in);
        }
    }

    private static CompoundTag readCompound(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != Tag.TAG_END; type = in.readByte()) {
            tag.putRaw(in.readUTF(), readPayload(type, in));
        }
        return tag;
    }

    private static Tag readPayload(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE:
                return new ByteTag(in.readByte());
            case Tag.TAG_INT:
                return new IntTag(in.readInt());
            case Tag.TAG_LONG:
                return new LongTag(in.readLong());
            case Tag.TAG_DOUBLE:
                return new DoubleTag(in.readDouble());
            case Tag.TAG_STRING:
                return new StringTag(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) {
                    list.add(readPayload(elementType, in));
                }
                return list;
            }
            // Every other id, such as short, float, byte-array or long-array, is parsed as a
            // compound here, though Minecraft reads each as its own tag.
            default:
                return readCompound(in);
        }
    }
}
