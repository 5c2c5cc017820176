/*
 * Wraps each new entry in a generic FieldBuilder; Cloth Config instead returns a dedicated builder
 * type for each kind, such as BooleanToggleBuilder.
 */
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import me.shedaniel.clothconfig2.gui.entries.FloatListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import me.shedaniel.clothconfig2.gui.entries.StringListEntry;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's ConfigEntryBuilder: starts a builder for each kind of entry. */
public class ConfigEntryBuilder {
    public FieldBuilder<Boolean, BooleanListEntry> startBooleanToggle(class_2561 name, boolean value) {
        return new FieldBuilder<>(new BooleanListEntry(name, value));
    }

    public FieldBuilder<Float, FloatListEntry> startFloatField(class_2561 name, float value) {
        return new FieldBuilder<>(new FloatListEntry(name, value));
    }

    public FieldBuilder<Integer, IntegerListEntry> startIntField(class_2561 name, int value) {
        return new FieldBuilder<>(new IntegerListEntry(name, value));
    }

    public FieldBuilder<Integer, ColorEntry> startColorField(class_2561 name, int value) {
        return new FieldBuilder<>(new ColorEntry(name, value));
    }

    public <T extends Enum<T>> FieldBuilder<T, EnumListEntry<T>> startEnumSelector(class_2561 name, Class<T> type, T value) {
        return new FieldBuilder<>(new EnumListEntry<>(name, type, value));
    }

    public FieldBuilder<String, StringListEntry> startStrField(class_2561 name, String value) {
        return new FieldBuilder<>(new StringListEntry(name, value));
    }

    public SubCategoryBuilder startSubCategory(class_2561 name) {
        return new SubCategoryBuilder(name);
    }
}
