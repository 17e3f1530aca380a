// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a byte buffer for packet bodies (write mode or read mode).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {

    /** Largest NBT payload readNbt accepts (the real game's 2 MiB accounter limit). */
    private static final int MAX_NBT_BYTES = 2 * 1024 * 1024;

    @Nullable
    private final ByteArrayOutputStream bytes;
    @Nullable
    private final DataOutputStream out;
    @Nullable
    private final CountingInput counter;
    @Nullable
    private final DataInputStream in;

    /** Host-internal: an empty buffer for writing. */
    public FriendlyByteBuf() {
        this.bytes = new ByteArrayOutputStream();
        this.out = new DataOutputStream(bytes);
        this.counter = null;
        this.in = null;
    }

    /** Host-internal: a buffer reading the given bytes. */
    public FriendlyByteBuf(byte[] data) {
        this.bytes = null;
        this.out = null;
        this.counter = new CountingInput(data.clone());
        this.in = new DataInputStream(counter);
    }

    /** Host-internal: the bytes written so far (write mode) or the whole input (read mode). */
    public byte[] toByteArray() {
        if (bytes != null) {
            return bytes.toByteArray();
        }
        return counter.all();
    }

    /** writeEnum: the ordinal as a varint. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        writeVarInt(value.ordinal());
        return this;
    }

    /** readEnum: reads a varint ordinal. */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        int ordinal = readVarInt();
        T[] values = type.getEnumConstants();
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalStateException("Bad ordinal " + ordinal + " for " + type.getName());
        }
        return values[ordinal];
    }

    /** writeNbt: a presence byte (0 for null), then the NbtIo form. */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try {
            DataOutputStream o = writer();
            if (tag == null) {
                o.writeByte(0);
            } else {
                o.writeByte(1);
                NbtIo.write(tag, o);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt: null when null was written; fails past 2 MiB. */
    @Nullable
    public CompoundTag m_130260_() {
        try {
            DataInputStream i = reader();
            if (i.readByte() == 0) {
                return null;
            }
            int start = counter.position();
            CompoundTag tag = NbtIo.read(i);
            if (counter.position() - start > MAX_NBT_BYTES) {
                throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: "
                        + (counter.position() - start) + " bytes where max allowed: " + MAX_NBT_BYTES);
            }
            return tag;
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read NBT from packet", e);
        }
    }

    private void writeVarInt(int value) {
        try {
            DataOutputStream o = writer();
            while ((value & ~0x7F) != 0) {
                o.writeByte(value & 0x7F | 0x80);
                value >>>= 7;
            }
            o.writeByte(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int readVarInt() {
        try {
            DataInputStream i = reader();
            int result = 0;
            int shift = 0;
            byte b;
            do {
                b = i.readByte();
                result |= (b & 0x7F) << shift;
                shift += 7;
                if (shift > 35) {
                    throw new IllegalStateException("VarInt too big");
                }
            } while ((b & 0x80) != 0);
            return result;
        } catch (IOException e) {
            throw new IllegalStateException("Not enough bytes to read a VarInt", e);
        }
    }

    private DataOutputStream writer() {
        if (out == null) {
            throw new IllegalStateException("This FriendlyByteBuf was created for reading");
        }
        return out;
    }

    private DataInputStream reader() {
        if (in == null) {
            throw new IllegalStateException("This FriendlyByteBuf was created for writing");
        }
        return in;
    }

    /** A byte array stream that tells how far it has been read. */
    private static final class CountingInput extends ByteArrayInputStream {
        CountingInput(byte[] data) {
            super(data);
        }

        int position() {
            return pos;
        }

        byte[] all() {
            return buf.clone();
        }
    }
}
