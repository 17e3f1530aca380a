// Stand-in for Minecraft's net.minecraft.core.NonNullList: a fixed-size list (null is never put in).
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    /** A list of {@code size} elements, each {@code fill}. */
    public static <E> NonNullList<E> withSize(int size, E fill) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        // Null is not rejected here, unlike Minecraft.
        return list.set(index, element);
    }

    @Override
    public int size() {
        return list.size();
    }
}
