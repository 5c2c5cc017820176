package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's SubCategoryBuilder: gathers entries under one name. */
public class SubCategoryBuilder {
    private final class_2561 name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    public SubCategoryBuilder(class_2561 name) {
        this.name = name;
    }

    /**
     * This add returns nothing, unlike the library's builder, which is a List whose add returns a
     * boolean.
     */
    public void add(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
    }

    public SubCategoryListEntry build() {
        return new SubCategoryListEntry(name, entries);
    }
}
