package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's StringListEntry. */
public class StringListEntry extends AbstractConfigListEntry<String> {
    public StringListEntry(class_2561 name, String value) {
        super(name, value);
    }

    @Override
    protected String parse(String text) {
        return text;
    }
}
