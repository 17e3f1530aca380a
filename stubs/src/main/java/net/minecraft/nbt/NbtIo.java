// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: the single binary NBT form used by packets and world saves.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.annotation.Nullable;

public final class NbtIo {

    /** Deeper nesting than this is rejected while reading. */
    private static final int MAX_DEPTH = 512;

    /** Writes a named root compound: type byte 10, an empty name, then the payload. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    /** Reads what {@link #write(CompoundTag, DataOutput)} wrote. */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a compound tag, found type " + type);
        }
        in.readUTF();
        return readCompound(in, 0);
    }

    /** Writes the tag to the file (through a temporary file, then a move), creating parent directories. */
    public static void write(CompoundTag tag, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream os = new BufferedOutputStream(Files.newOutputStream(tmp.toPath()));
             DataOutputStream out = new DataOutputStream(os)) {
            write(tag, out);
        }
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Reads a file written by {@link #write(CompoundTag, File)}; null when the file does not exist. */
    @Nullable
    public static CompoundTag read(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (InputStream is = new BufferedInputStream(Files.newInputStream(file.toPath()));
             DataInputStream in = new DataInputStream(is)) {
            return read(in);
        }
    }

    private static CompoundTag readCompound(DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        CompoundTag tag = new CompoundTag();
        while (true) {
            byte type = in.readByte();
            if (type == Tag.TAG_END) {
                return tag;
            }
            String key = in.readUTF();
            tag.putRaw(key, readPayload(type, in, depth + 1));
        }
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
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
                int n = in.readInt();
                if (n < 0) {
                    throw new IOException("Negative int array length " + n);
                }
                int[] values = new int[n];
                for (int i = 0; i < n; i++) {
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                if (depth > MAX_DEPTH) {
                    throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
                }
                byte elementType = in.readByte();
                int n = in.readInt();
                if (n < 0) {
                    throw new IOException("Negative list length " + n);
                }
                if (elementType == Tag.TAG_END && n > 0) {
                    throw new IOException("Missing type on ListTag");
                }
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) {
                    list.add(readPayload(elementType, in, depth + 1));
                }
                return list;
            }
            case Tag.TAG_COMPOUND:
                return readCompound(in, depth);
            default:
                throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
