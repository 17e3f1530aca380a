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

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    @Nullable
    private final DataInputStream in;

    /** Host-internal: an empty buffer for writing. */
    public FriendlyByteBuf() {
        this.in = null;
    }

    /** Host-internal: a buffer reading the given bytes. */
    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    /** Host-internal: the bytes written so far. */
    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    /** writeEnum: the ordinal. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        try {
            // A fixed four-byte int here; Minecraft writes the ordinal as a VarInt.
            out.writeInt(value.ordinal());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readEnum: reads an ordinal. */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        try {
            return type.getEnumConstants()[in.readInt()];
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeNbt: a presence flag (false for null), then the NbtIo form. */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try {
            // Minecraft writes no flag, just a 0 byte for null.
            out.writeBoolean(tag != null);
            if (tag != null) {
                NbtIo.write(tag, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt: null when null was written. */
    @Nullable
    public CompoundTag m_130260_() {
        try {
            return in.readBoolean() ? NbtIo.read(in) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
