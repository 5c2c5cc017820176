package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's field builders: one for every kind, setting up the entry that it builds. */
public class FieldBuilder<T, E extends AbstractConfigListEntry<T>> {
    private final E entry;

    public FieldBuilder(E entry) {
        this.entry = entry;
    }

    public FieldBuilder<T, E> setDefaultValue(T value) {
        entry.defaultValue = value;
        return this;
    }

    public FieldBuilder<T, E> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T, E> setTooltip(class_2561 tooltip) {
        entry.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T, E> setMin(T min) {
        entry.min = min;
        return this;
    }

    public FieldBuilder<T, E> setMax(T max) {
        entry.max = max;
        return this;
    }

    /** For colour fields: whether the colour keeps its alpha. */
    public FieldBuilder<T, E> setAlphaMode(boolean alphaMode) {
        ((ColorEntry) entry).alphaMode = alphaMode;
        return this;
    }

    public E build() {
        return entry;
    }
}
