package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Cloth Config's AbstractConfigListEntry: one entry's name, current value, default,
 * bounds, tooltip and save consumer. The user changes the value by clicking the entry or by
 * editing its text; a number out of bounds is held at the bound, text that does not parse leaves
 * the value as it was.
 */
public abstract class AbstractConfigListEntry<T> {
    public final class_2561 name;
    private T value;
    @Nullable private String text;
    @Nullable public T defaultValue;
    @Nullable public T min;
    @Nullable public T max;
    @Nullable public Consumer<T> saveConsumer;
    @Nullable public class_2561 tooltip;

    protected AbstractConfigListEntry(class_2561 name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void setValue(T value) {
        if (min != null && ((Comparable<T>) min).compareTo(value) > 0) value = min;
        if (max != null && ((Comparable<T>) max).compareTo(value) < 0) value = max;
        this.value = value;
        this.text = null;
    }

    /** The text shown and edited: as typed, or else the value's. */
    public String getText() {
        return text != null ? text : format(value);
    }

    public void edit(String text) {
        try {
            setValue(parse(text));
        } catch (RuntimeException ignored) {
            // The library marks such text as an error and keeps the value.
        }
        this.text = text;
    }

    public void resetToDefault() {
        if (defaultValue != null) setValue(defaultValue);
    }

    /** A click on the entry; toggles and selectors change their value. */
    public void click() {
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }

    /** The rows that the entry takes on the screen. */
    public List<AbstractConfigListEntry<?>> rows() {
        return List.of(this);
    }

    protected abstract T parse(String text);

    protected String format(T value) {
        return String.valueOf(value);
    }
}
