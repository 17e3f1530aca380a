// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder: an immutable owner + property values, equal by both.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** Host-internal: a state of the same owner with these values. */
    protected abstract S create(Map<Property<?>, Comparable<?>> values);

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue: throws IllegalArgumentException when the state has no such property. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist");
        }
        return (T) value;
    }

    /** setValue: the state with {@code property} set to {@code value}. */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        // Accepts any property and value, unlike Minecraft, which throws for an absent property or
        // a disallowed value.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return create(changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateHolder<?, ?> other && getClass() == other.getClass()
                && owner == other.owner && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }
}
