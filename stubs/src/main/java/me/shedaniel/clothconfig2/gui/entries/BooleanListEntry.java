package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's BooleanListEntry: a click toggles it. */
public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(class_2561 name, boolean value) {
        super(name, value);
    }

    @Override
    public void click() {
        setValue(!getValue());
    }

    @Override
    protected Boolean parse(String text) {
        return Boolean.parseBoolean(text);
    }
}
