package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's FloatListEntry. */
public class FloatListEntry extends AbstractConfigListEntry<Float> {
    public FloatListEntry(class_2561 name, float value) {
        super(name, value);
    }

    @Override
    protected Float parse(String text) {
        return Float.parseFloat(text);
    }
}
