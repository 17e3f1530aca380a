// Stand-in for Minecraft's net.minecraft.nbt.ListTag: a list of tags of one element type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag extends Tag implements Iterable<Tag> {

    private final List<Tag> list = new ArrayList<>();
    /** Type id of the elements; TAG_END while the list has never held anything. */
    private byte elementType = TAG_END;

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** Host-internal: the element type id (0 when empty). */
    public byte getElementType() {
        return list.isEmpty() ? TAG_END : elementType;
    }

    /** Appends (the mod only adds tags of one type to a list). */
    public boolean add(Tag tag) {
        // Any tag is accepted and sets the element type; Minecraft refuses one whose type differs
        // from the list's.
        elementType = tag.getId();
        return list.add(tag);
    }

    public int size() {
        return list.size();
    }

    /** Host-internal. */
    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** getCompound: element i as a compound, or an empty compound when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    @Override
    public Iterator<Tag> iterator() {
        return list.iterator();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) {
            copy.add(t.copy());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(list.size());
        for (Tag t : list) {
            t.write(out);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ListTag l && list.equals(l.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
