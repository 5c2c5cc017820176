package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's EnumListEntry: a click moves it to the next constant. */
public class EnumListEntry<T extends Enum<T>> extends AbstractConfigListEntry<T> {
    private final Class<T> type;

    public EnumListEntry(class_2561 name, Class<T> type, T value) {
        super(name, value);
        this.type = type;
    }

    @Override
    public void click() {
        T[] constants = type.getEnumConstants();
        setValue(constants[(getValue().ordinal() + 1) % constants.length]);
    }

    @Override
    protected T parse(String text) {
        return Enum.valueOf(type, text);
    }
}
