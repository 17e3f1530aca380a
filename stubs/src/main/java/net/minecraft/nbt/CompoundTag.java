// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: ordered key -> tag map with typed getters that default on missing keys.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

/**
 * Unlike Minecraft, whose compound uses a hash map, keys keep insertion order here, so write and
 * toString follow it.
 */
public class CompoundTag extends Tag {

    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /** Insertion order is kept so the binary form and toString are deterministic. */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    // ---- writers ----

    /** put: stores the tag under the key and returns the previous one (or null). */
    @Nullable
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** putBoolean: a byte 0/1. */
    public void m_128379_(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    /** putUUID: an int[4], most significant bits first. */
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {
                (int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    // ---- readers ----

    /** contains: the key is present, whatever its type. */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** getAllKeys (live view, insertion order). */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** hasUUID: true only for an int[4]. */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.size() == 4;
    }

    /** getUUID: throws IllegalArgumentException when the key does not hold an int[4]. */
    public UUID m_128342_(String key) {
        Tag tag = tags.get(key);
        if (!(tag instanceof IntArrayTag a) || a.size() != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag (int[4]) under key '" + key + "', found "
                    + (tag == null ? "nothing" : tag.toString()));
        }
        int[] v = a.toIntArray();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    /** getInt: 0 when missing or not numeric. */
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.intValue() : 0;
    }

    /** getLong: 0 when missing or not numeric. */
    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.longValue() : 0L;
    }

    /** getDouble: 0.0 when missing or not numeric. */
    public double m_128459_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.doubleValue() : 0.0;
    }

    /** getBoolean: false when missing or not numeric. */
    public boolean m_128471_(String key) {
        return tags.get(key) instanceof NumericTag n && (byte) n.longValue() != 0;
    }

    /** getString: "" when missing or not a string. */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    /** getCompound: the stored compound, or a new empty (unattached) one. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list if its elements have the type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list) {
            if (!list.isEmpty() && list.getElementType() != elementType) {
                return new ListTag();
            }
            return list;
        }
        return new ListTag();
    }

    // ---- Tag ----

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().copy());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            Tag tag = e.getValue();
            out.writeByte(tag.getId());
            out.writeUTF(e.getKey());
            tag.write(out);
        }
        out.writeByte(TAG_END);
    }

    /** Used by NbtIo while reading. */
    void putRaw(String key, Tag tag) {
        tags.put(key, tag);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            String key = e.getKey();
            sb.append(SIMPLE_KEY.matcher(key).matches() ? key : quote(key)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    /**
     * Always uses double quotes; Minecraft switches to single quotes when the text contains a
     * double quote.
     */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
