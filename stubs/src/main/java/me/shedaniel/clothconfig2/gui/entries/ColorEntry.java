package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's ColorEntry: a colour as #AARRGGBB, or #RRGGBB without alpha mode. */
public class ColorEntry extends AbstractConfigListEntry<Integer> {
    public boolean alphaMode;

    public ColorEntry(class_2561 name, int value) {
        super(name, value);
    }

    @Override
    protected Integer parse(String text) {
        int color = (int) Long.parseLong(text.replace("#", ""), 16);
        return alphaMode ? color : color & 0xFFFFFF;
    }

    @Override
    protected String format(Integer value) {
        return alphaMode ? String.format("#%08X", value) : String.format("#%06X", value & 0xFFFFFF);
    }
}
