package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's IntegerListEntry. */
public class IntegerListEntry extends AbstractConfigListEntry<Integer> {
    public IntegerListEntry(class_2561 name, int value) {
        super(name, value);
    }

    @Override
    protected Integer parse(String text) {
        return Integer.parseInt(text);
    }
}
